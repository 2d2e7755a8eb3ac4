// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.DataSet / BaseDataSet), not served by Maven Central.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one series with their label, colours and value-text settings. Sizes are in dp.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean highlightEnabled = true;
    private boolean visible = true;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private float formSize = 8f;
    private float formLineWidth = 3f;

    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
        // This stub starts with a different colour from MPAndroidChart, whose data sets start with
        // rgb(140, 234, 255).
        colors.add(Color.rgb(64, 158, 255));
        calcMinMax();
    }

    /** Replaces the entries and recomputes the value range. */
    public void setValues(List<T> values) {
        this.values = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** One colour for every entry. */
    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    /** One colour per entry, in order; they repeat when there are more entries. */
    public void setColors(List<Integer> colors) {
        // A null or empty list is ignored in this stub, where MPAndroidChart stores whatever list
        // it is given.
        this.colors = colors == null || colors.isEmpty() ? this.colors : colors;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Icons are not drawn by this stand-in; the setting is kept. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setValueTextSize(float sizeDp) {
        // Stored as dp in this stub, where MPAndroidChart converts it to pixels and starts from a
        // default of 17 rather than 9.
        valueTextSize = sizeDp;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /** Size of this set's square in the legend. */
    public void setFormSize(float sizeDp) {
        formSize = sizeDp;
    }

    @Override
    public float getFormSize() {
        return formSize;
    }

    /** Kept for line-shaped legend forms; this stand-in's legend draws squares. */
    public void setFormLineWidth(float widthDp) {
        formLineWidth = widthDp;
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }
}
