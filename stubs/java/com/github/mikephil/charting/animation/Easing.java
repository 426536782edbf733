// Stand-in for MPAndroidChart: easing options passed to the chart animations (stored only).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuart }
}
