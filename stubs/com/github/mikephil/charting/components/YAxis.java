// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis), not served by Maven Central.
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a LineChart (left or right); its labels sit beside the chart or inside it.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
