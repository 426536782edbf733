// Stand-in for MPAndroidChart: the app's build of the library keeps the selected x index in a
// static field of a utils class (name not known); this class holds it.
package com.github.mikephil.charting.utils;

public class ChartSelection {
    public static int selectedIndex;
}
