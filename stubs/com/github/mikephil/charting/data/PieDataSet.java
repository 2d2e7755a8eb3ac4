// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieDataSet), not served by Maven Central.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * The slices of a pie; each entry takes the colour at its index.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Gap between slices, in dp (0 to 20). */
    public void setSliceSpace(float spaceDp) {
        // Clamped the same way as in MPAndroidChart but kept as dp, where the library converts the
        // slice space and the selection shift to pixels.
        sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    /** Room (dp) kept around the pie for a selected slice to move out into. */
    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }
}
