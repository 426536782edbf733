/*
 * Formats a month and a year as two-digit month, a slash and the year's last two digits.
 */
package app.picker;

import java.util.Locale;

/**
 * A card expiry date as the screens show and send it: "MM/yy", e.g. (3, 2027) gives "03/27".
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(int month, int year) {
        // Locale.US keeps ASCII digits on every device.
        return String.format(Locale.US, "%02d/%02d", month, year % 100);
    }
}
