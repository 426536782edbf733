// Stand-in for MPAndroidChart: turns an axis position into its label.
package com.github.mikephil.latest.formatter;

import com.github.mikephil.latest.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
