package com.solsavo.scm_mobile.Compare.controller

import com.github.mikephil.latest.c.a_2
import com.github.mikephil.latest.e.d
import java.util.ArrayList

internal class ComparePagerLabelFormatter(private val labels: ArrayList<String>) : d {

    override fun a(value: Float, axis: a_2?): String {
        try {
            // Rounds to the nearest index (2.6 gives labels[3]); an out-of-range index yields an
            // empty label.
            var label = labels.get(Math.round(value))
            return label
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
