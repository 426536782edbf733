/*
 * Measures the list with a near-unbounded height, so it lays out all rows at full height and the
 * enclosing scroll view does the scrolling.
 */
package com.solsavo.scm_mobile.utilities.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list view that takes the full height of its rows instead of scrolling, for lists placed inside
 * a scroll view.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 gives the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode. AT_MOST lets the list take only the height its rows need.
        int expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
    }
}
