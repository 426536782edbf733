/*
 * Overrides add and remove so the held watcher follows registration: adding always replaces the
 * held watcher, and removing clears it only when the same instance is removed.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A CustomEditText that remembers the last text watcher added, so an adapter that rebinds the
 * view can remove it again.
 */
public class CustomEditTextToHoldTextWatcher extends CustomEditText {

    private TextWatcher textWatcher;

    public CustomEditTextToHoldTextWatcher(Context context) {
        super(context);
    }

    public CustomEditTextToHoldTextWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditTextToHoldTextWatcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // Only the latest watcher is held: after adding A and then B, getTextWatcher returns B
        // while A stays registered.
        textWatcher = watcher;
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        // This is an identity comparison; removing any watcher other than the held one leaves the
        // held one in place.
        if (watcher == textWatcher) {
            textWatcher = null;
        }
    }

    /** Holds the watcher without adding it (the caller adds it). */
    public void setTextWatcher(TextWatcher watcher) {
        textWatcher = watcher;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
