// Stand-in for MPAndroidChart: axis formatter that callers subclass; by default the position as a whole number.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    public IndexAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Rounded position here; MPAndroidChart gives empty text.
        return String.valueOf(Math.round(value));
    }
}
