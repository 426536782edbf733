// Stand-in for MPAndroidChart: the chart's description label (only switched on or off here).
package com.github.mikephil.latest.components;

public class Description extends ComponentBase {
}
