/*
 * Static helper only; the private constructor keeps it from being instantiated.
 */
package com.solsavo.scm_mobile.utilities;

import android.text.Html;

/** A server message for a dialog: markup in it (line breaks, bold...) is shown as styled text. */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static CharSequence format(String message) {
        // The message is always parsed as markup, so a plain '<' or '&' in it is read as HTML.
        return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
    }
}
