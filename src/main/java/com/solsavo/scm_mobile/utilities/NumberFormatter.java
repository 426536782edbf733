/*
 * Builds a DecimalFormat pattern on every call from the grouping choice and the decimal count. It
 * formats with US symbols, so the output uses '.' and ',' whatever the device locale.
 */
package com.solsavo.scm_mobile.utilities;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats amounts with a fixed number of decimals (rounded half up), as "1,234.50" with grouping
 * (format) or "1234.50" without (formatDecimal). A null value counts as 0.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(Double value, int decimals) {
        return pattern(true, decimals).format(value == null ? 0d : value);
    }

    public static String formatDecimal(Double value, int decimals) {
        return pattern(false, decimals).format(value == null ? 0d : value);
    }

    private static DecimalFormat pattern(boolean grouping, int decimals) {
        // With grouping and 2 decimals this gives "#,##0.00", so 1234.5 prints "1,234.50". Zero or
        // fewer decimals leave no fraction and round to a whole number, so 2.5 gives "3".
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
