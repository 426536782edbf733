// Stand-in for MPAndroidChart: the chart's description label (only switched on or off here).
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's description.
 */
public class Description extends ComponentBase {
}
