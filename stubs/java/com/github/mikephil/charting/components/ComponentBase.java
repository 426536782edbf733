// Stand-in for MPAndroidChart: the shared on/off, text colour and text size of chart parts.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setTextColor(int color) { this.textColor = color; }

    public int getTextColor() { return textColor; }

    /**
     * The size is kept as given; the library clamps it to 6 to 24 and converts dp to pixels.
     */
    public void setTextSize(float size) { this.textSize = size; }

    public float getTextSize() { return textSize; }
}
