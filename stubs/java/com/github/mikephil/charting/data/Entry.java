// Stand-in for MPAndroidChart: one point of a data set (x, y and an optional icon).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private float x;
    private float y;
    private Drawable icon;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public Drawable getIcon() { return icon; }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
