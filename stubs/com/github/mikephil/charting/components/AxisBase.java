// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.AxisBase), not served by Maven Central.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Settings shared by the x and y axes: grid and axis lines, label count and spacing, a fixed
 * range, and the formatter that makes the label texts.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum;
    private float axisMaximum;
    private boolean customMinimum;
    private boolean customMaximum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * How many labels to draw (2 to 25). With force set, exactly that many are spread evenly from
     * the axis minimum to its maximum; otherwise it is an upper bound and the step is rounded.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    /** Fixes the lower end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customMinimum = true;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMinCustom() {
        return customMinimum;
    }

    /** Fixes the upper end of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customMaximum = true;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isAxisMaxCustom() {
        return customMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label text for value: the formatter's, or the number itself when none is set. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            String text = valueFormatter.getFormattedValue(value, this);
            return text == null ? "" : text;
        }
        return formatNumber(value);
    }

    /** Whole numbers without decimals, others with up to two. */
    public static String formatNumber(float value) {
        // formatNumber is not a member of the library's AxisBase. The charts in this stub use it
        // in place of value formatters.
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        String text = String.format(java.util.Locale.US, "%.2f", value);
        while (text.endsWith("0")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * The label values from min to max: evenly spread when forced, else on a rounded step (1, 2, 2.5
     * or 5 times a power of ten, at least the granularity when it is set).
     */
    public float[] computeLabelValues(float min, float max) {
        int count = labelCount;
        float range = Math.abs(max - min);
        if (count < 2 || range == 0f || Float.isNaN(range) || Float.isInfinite(range)) {
            return new float[] {min};
        }
        if (forceLabels) {
            float[] values = new float[count];
            float step = range / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        double raw = range / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        // Here the step is always 1, 2, 2.5, 5 or 10 times a power of ten. The library rounds the
        // step only to its leading digit, or up to ten times the magnitude when that digit is
        // above 5, so it can also give steps such as 3 or 4 times a power of ten.
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 2.5 ? 2.5 : norm <= 5 ? 5 : 10) * magnitude;
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        if (granularityEnabled && granularity > 0) {
            step = Math.ceil(step / granularity - 1e-6) * granularity;
        }
        double first = Math.ceil(min / step - 1e-6) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        n = Math.max(1, n);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + step * i);
        }
        return values;
    }
}
