/*
 * Restricts edits in a text field so that the resulting number either lies between two bounds or
 * can still grow into that range as more digits are typed. Any other edit is rejected.
 */
package com.solsavo.scm_mobile.utilities;

import android.text.InputFilter;
import android.text.Spanned;

import app.utils.AppUtils;

public class  RangeInputFilter implements InputFilter {
    private float maxValue;
    private float minValue;

    public RangeInputFilter(String minValue, String maxValue) {

        // If either bound is null or empty, both bounds stay 0, and then only a result equal to 0
        // passes the filter.
        if(!ThemeUtils.isNullOrEmpty(minValue) && !ThemeUtils.isNullOrEmpty(maxValue)) {
            this.minValue = Float.parseFloat(minValue);
            this.maxValue = Float.parseFloat(maxValue);
        }
    }


    private boolean isInRange(float a, float b, float c) {
        // The bounds may be given in either order: with a=10 and b=5, the test becomes 5 <= c <=
        // 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    /**
     * True when a non-negative partial entry below the range may still reach it as more digits are typed.
     */
    private boolean canStillReachRange(float a, float b, float c) {
        float lo = Math.min(a, b);
        float hi = Math.max(a, b);
        if (c < 0 || c >= lo)
            return false;
        // With lo=100 and hi=500, an entry of 2 passes at scale 100, because 3*100=300 is above
        // 100. An entry of 7 fails, because 80 is not above 100 and 700 exceeds 500.
        for (float scale = 10; c * scale <= hi; scale *= 10) {
            if ((c + 1) * scale > lo)
                return true;
        }
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Rebuilds the text as it would read after the edit. For example, dest "12" with
            // source "5" inserted at position 2 gives "125".
            String tranitionStr=dest.toString().substring(0,dstart)+dest.toString().substring(dend,dest.toString().length());
            String mainStr=tranitionStr.substring(0,dstart)+source.toString()+tranitionStr.substring(dstart,tranitionStr.length());
            // Removes the currency symbol before parsing. Text that cannot be parsed goes to the
            // catch and ends at return "", which drops the inserted characters, while return null
            // keeps them.
            float input = Float.parseFloat(mainStr.contains(AppUtils.getCurrencyFormat()) ? mainStr.replace(AppUtils.getCurrencyFormat(),"") : mainStr);
            if (isInRange(minValue, maxValue, input) || canStillReachRange(minValue, maxValue, input))
                return null;
        } catch (NumberFormatException nfe) { nfe.printStackTrace(); }
        return "";
    }

}
