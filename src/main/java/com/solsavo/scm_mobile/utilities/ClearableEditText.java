/*
 * Shows a clear button as the right compound drawable and swaps it in and out with the text.
 * initClearButton fixes the icon and attaches a touch listener, and every text change calls
 * updateClearButton, including the one from setText(""). The held TextWatcher is only stored; this
 * class never registers or removes it.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An edit text with a clear button at its right end: touching it empties the field. The button
 * shows only while there is text. Holds the one TextWatcher its owner registered, so the owner can
 * remove it again on rebind (getTextWatcher/setTextWatcher).
 */
public class ClearableEditText extends CustomEditText {

    private Drawable clearIcon;
    private TextWatcher textWatcher;

    public ClearableEditText(Context context) {
        super(context);
        initClearButton();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearButton();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearButton();
    }

    private void initClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        // A right drawable given in the layout is kept; otherwise the platform's clear icon is
        // used.
        clearIcon = drawables[2] != null ? drawables[2] : getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's own
        // bounds, and without them it would draw at zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
        // The listener takes the right drawable as it is now, so it is set before the first update.
        setOnTouchListener(new DrawableTouchListener.RightDrawableTouchListener(this) {
            @Override
            public boolean onDrawableTouched() {
                if (getText() == null || getText().length() == 0) {
                    // Returning false on an empty field lets the touch go on to the field as a
                    // normal touch.
                    return false;
                }
                setText("");
                return true;
            }
        });
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    private void updateClearButton() {
        // onTextChanged runs from the super constructor too, before clearIcon is set.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
