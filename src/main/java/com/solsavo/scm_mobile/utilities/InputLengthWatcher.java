/*
 * Rewrites the watched field's text on each edit into digit groups joined by dashes, then passes
 * the change on to an optional second TextWatcher. A flag keeps the watcher's own edit from
 * re-entering it.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a phone number as it is typed: a "-" after the first and second group of digits, e.g.
 * (3, 6) turns "5551234567" into "555-123-4567". The optional listener is told after each change.
 */
public class InputLengthWatcher implements TextWatcher {
    private final int firstBreak;
    private final int secondBreak;
    private final EditText field;
    private final TextWatcher listener;
    /**
     * True while afterTextChanged is rewriting the text, because s.replace fires afterTextChanged
     * again.
     */
    private boolean formatting;

    public InputLengthWatcher(int firstBreak, int secondBreak, EditText field, Context context, TextWatcher listener) {
        this.firstBreak = firstBreak;
        this.secondBreak = secondBreak;
        this.field = field;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        formatting = true;
        // Dashes and any other non-digits are dropped first, so with (3, 6) a retyped value such
        // as "555-1234" becomes "5551234" and regroups to "555-123-4".
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == firstBreak || i == secondBreak) out.append('-');
            out.append(digits.charAt(i));
        }
        // The text is replaced only when it differs, so already formatted text causes no edit.
        // After a replacement the cursor moves to the end.
        if (!out.toString().equals(s.toString())) {
            s.replace(0, s.length(), out);
            field.setSelection(field.getText().length());
        }
        formatting = false;
        // Runs once per user edit, because the nested call returns early before reaching it.
        if (listener != null) listener.afterTextChanged(s);
    }
}
