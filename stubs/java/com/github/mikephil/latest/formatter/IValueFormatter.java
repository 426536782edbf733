// Stand-in for MPAndroidChart: turns an entry's value into the text drawn beside it.
package com.github.mikephil.latest.formatter;

import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
