// Stand-in for MPAndroidChart: bar data sets, their bar width and grouping.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData() { super(); }

    public BarData(BarDataSet... sets) { super(sets); }

    public BarData(List<BarDataSet> sets) { super(sets); }

    public void setBarWidth(float width) { this.barWidth = width; }

    public float getBarWidth() { return barWidth; }

    /** The width of one group: every set's bar and barSpace, plus groupSpace. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the bars of each index side by side: group i starts at fromX + i * group width,
     * where a group is every set's bar and barSpace, plus groupSpace. Entry x values are moved.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = dataSets.size();
        // Returns silently with fewer than two sets, while the library throws a RuntimeException.
        if (setCount <= 1) {
            return;
        }
        int maxEntries = 0;
        for (BarDataSet set : dataSets) {
            maxEntries = Math.max(maxEntries, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < maxEntries; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < setCount; j++) {
                BarDataSet set = dataSets.get(j);
                float x = start + j * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
            }
        }
    }
}
