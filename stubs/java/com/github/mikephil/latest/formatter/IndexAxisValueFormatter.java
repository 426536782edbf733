// Stand-in for MPAndroidChart: axis formatter that callers subclass; by default the position as a whole number.
package com.github.mikephil.latest.formatter;

import com.github.mikephil.latest.components.AxisBase;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    public IndexAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(Math.round(value));
    }
}
