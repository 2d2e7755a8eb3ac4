// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieData), not served by Maven Central.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The one data set of a PieChart.
 */
public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(single(dataSet));
    }

    private static List<IPieDataSet> single(IPieDataSet dataSet) {
        List<IPieDataSet> list = new ArrayList<>();
        list.add(dataSet);
        return list;
    }

    public IPieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
