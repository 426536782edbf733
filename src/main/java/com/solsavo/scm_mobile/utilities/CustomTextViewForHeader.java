/*
 * Calls the shared setFont after each super constructor, once the layout's text style is in place,
 * so bold headers take the bold asset. It reuses CustomTextView's cached typefaces, so no asset is
 * read again once loaded.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Same font as CustomTextView but never recolored, so a header keeps the text color from its
 * layout or style.
 */
public class CustomTextViewForHeader extends AppCompatTextView {

    public CustomTextViewForHeader(Context context) {
        super(context);
        CustomTextView.setFont(this);
    }

    public CustomTextViewForHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.setFont(this);
    }

    public CustomTextViewForHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.setFont(this);
    }
}
