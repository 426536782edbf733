// Stand-in for MPAndroidChart: the chart's content area, handed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
