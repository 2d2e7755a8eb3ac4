// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.Entry), not served by Maven Central.
package com.github.mikephil.charting.data;

/**
 * One point of a chart: an x value, a y value and an optional object the caller attaches.
 */
public class Entry {

    /**
     * Unlike MPAndroidChart's Entry, this one has no setX or setY.
     */
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
