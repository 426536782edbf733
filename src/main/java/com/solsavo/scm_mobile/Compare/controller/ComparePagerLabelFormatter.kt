/*
 * Maps chart axis positions to text labels by rounding each float position to the nearest index in
 * the given list.
 */
package com.solsavo.scm_mobile.Compare.controller

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.util.ArrayList

internal class ComparePagerLabelFormatter(private val labels: ArrayList<String>) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        try {
            // Math.round turns 2.6 into 3, so labels[3] is shown. An index outside the list
            // throws, and the exception is caught below.
            return labels.get(Math.round(value))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Failed lookups give a blank label.
        return ""
    }
}
