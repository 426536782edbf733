// Stand-in for MPAndroidChart: the view shown over a selected entry.
package com.github.mikephil.latest.components;

import android.graphics.Canvas;

import com.github.mikephil.latest.data.Entry;
import com.github.mikephil.latest.highlight.Highlight;
import com.github.mikephil.latest.utils.MPPointF;

public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
