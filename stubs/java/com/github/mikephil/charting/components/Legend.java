// Stand-in for MPAndroidChart: legend settings (stored; the stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_CENTER }

    public enum LegendForm { CIRCLE }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    /**
     * Defaults to CIRCLE, while the library's legend defaults to SQUARE.
     */
    private LegendForm form = LegendForm.CIRCLE;

    public LegendPosition getPosition() { return position; }

    public void setPosition(LegendPosition position) { this.position = position; }

    public LegendForm getForm() { return form; }

    public void setForm(LegendForm form) { this.form = form; }
}
