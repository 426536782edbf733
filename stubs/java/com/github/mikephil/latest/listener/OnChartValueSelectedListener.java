// Stand-in for MPAndroidChart: told when a tap selects an entry or clears the selection.
package com.github.mikephil.latest.listener;

import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
