/*
 * Applies the shared font after each super constructor has read the layout's text style, so a bold
 * header button gets the bold asset. The typeface comes from the cache shared with the other
 * custom views.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Same font as CustomButton but never recolored, so a header button keeps the text color from its
 * layout or style.
 */
public class CustomButtonForHeader extends AppCompatButton {

    public CustomButtonForHeader(Context context) {
        super(context);
        CustomTextView.setFont(this);
    }

    public CustomButtonForHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.setFont(this);
    }

    public CustomButtonForHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.setFont(this);
    }
}
