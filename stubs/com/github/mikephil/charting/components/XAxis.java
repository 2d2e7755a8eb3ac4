// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.XAxis), not served by Maven Central.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a LineChart. A label may hold several lines separated by "\n".
 */
public class XAxis extends AxisBase {

    /**
     * Lacks MPAndroidChart's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE values.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
