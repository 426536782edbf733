/*
 * Adds nothing to SwitchCompat. Its three constructors pass their arguments straight to the
 * parent's, so the widget can be created in code or inflated from layout XML.
 */
package com.solsavo.scm_mobile.switch_button_helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class CustomSwitchButton extends SwitchCompat {

    public CustomSwitchButton(Context context) {
        super(context);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
