// Stand-in for MPAndroidChart: a data set's label, colours and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> {
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    public BaseDataSet(String label) {
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() { return label; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public List<Integer> getColors() { return colors; }

    /** The colour for the entry at this index (colours repeat when there are fewer). */
    public int getColor(int index) {
        // An empty colour list gives gray here; MPAndroidChart's getColor takes the index modulo
        // the list size and throws on an empty list.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { this.axisDependency = dependency; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueTextSize(float size) { this.valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextColor(int color) { this.valueTextColor = color; }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueFormatter(IValueFormatter formatter) { this.valueFormatter = formatter; }

    /**
     * Null when none was set; MPAndroidChart hands back its default formatter then.
     */
    public IValueFormatter getValueFormatter() { return valueFormatter; }

    public abstract List<T> getValues();
}
