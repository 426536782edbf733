/*
 * Stand-in for the daimajia AndroidImageSlider PagerIndicator: a row of dots, the shown slide's
 * one highlighted.
 */
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerIndicator extends LinearLayout {

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the SliderLayout stand-in whenever the slides or the shown one change. */
    public void setCount(int count, int selected) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText(i == selected ? "\u25CF" : "\u25CB");
            addView(dot);
        }
    }
}
