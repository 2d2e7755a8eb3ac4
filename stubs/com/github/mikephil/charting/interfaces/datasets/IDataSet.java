// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.interfaces.datasets.IDataSet), not served by Maven Central.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * What a chart reads from one data set to draw it.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    /** The colour of entry index (the colours repeat when there are fewer colours than entries). */
    int getColor(int index);

    int getColor();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    float getValueTextSize();

    int getValueTextColor();

    boolean isHighlightEnabled();

    boolean isVisible();

    float getFormSize();

    /** Recomputes the value range after the entries changed. */
    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
