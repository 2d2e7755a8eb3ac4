// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieEntry), not served by Maven Central.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie: its value (kept as y), an optional label and an optional attached object.
 */
public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
