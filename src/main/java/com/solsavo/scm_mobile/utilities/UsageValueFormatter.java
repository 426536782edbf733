/*
 * Rounds half up to a fixed scale through BigDecimal. toPlainString keeps the result out of
 * exponent notation and adds no grouping.
 */
package com.solsavo.scm_mobile.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats a usage figure with a fixed number of decimals ("1234.5" with 2 gives "1234.50").
 */
public class UsageValueFormatter {

    public static String format(double value, int decimals) {
        return new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
