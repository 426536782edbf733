/*
 * Gives a button the app font in every constructor, then lets ThemeUtils recolor it. The font step
 * runs after super, so setFont sees the typeface and bold flag that the layout or style set.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // Reads the bold flag set by the layout's text style, so it must run after super.
        CustomTextView.setFont(this);
        // As CustomTextView: recolor only a text color that ThemeUtils treats as a theme color.
        if (ThemeUtils.isThemeColor(getCurrentTextColor())) {
            ThemeUtils.setTextViewColor(context, this);
        }
    }
}
