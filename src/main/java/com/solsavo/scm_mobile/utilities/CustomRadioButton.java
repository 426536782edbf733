/*
 * A radio button with the app font, applied after each super constructor so that a bold text style
 * from the layout or style selects the bold asset; its text color is not touched.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context) {
        super(context);
        CustomTextView.setFont(this);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.setFont(this);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.setFont(this);
    }
}
