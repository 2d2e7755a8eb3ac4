/*
 * A chart marker that shows the entry's attached data as text.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.vellevan.laikeyi.R;

/**
 * Marker whose icon and offset depend on where e.getX() falls: at 0, at size - 1, or in between.
 */
public class LKYMarkerView extends MarkerView {

    private TextView contentText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView centerIcon;
    /**
     * Set in refreshContent and read by getOffset, so the offset follows the most recent refresh.
     */
    private int currentIndex;

    public LKYMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        contentText = (TextView) findViewById(R.id.tvContent);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        centerIcon = (ImageView) findViewById(R.id.iv_center);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e.getData() != null) {
            // Without attached data the previous text stays on screen.
            contentText.setText(e.getData().toString());
        }
        // The cast truncates, for example x 2.7 becomes index 2, while the checks below compare
        // the float x directly.
        currentIndex = (int)e.getX();
        // Total entry count in the chart data, so x is treated as an index from 0 to size - 1.
        int size = getChartView().getData().getEntryCount() ;
        if (e.getX() == 0f) {
            leftIcon.setVisibility(VISIBLE);
            centerIcon.setVisibility(GONE);
            rightIcon.setVisibility(GONE);
        } else if (size - 1 ==  e.getX()) {
            leftIcon.setVisibility(GONE);
            centerIcon.setVisibility(GONE);
            rightIcon.setVisibility(VISIBLE);
        } else {
            leftIcon.setVisibility(GONE);
            centerIcon.setVisibility(VISIBLE);
            rightIcon.setVisibility(GONE);
        }
        // The base class then measures and lays out the marker with its new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        int size = getChartView().getData().getEntryCount();
        MPPointF mOffset;
        // With 5 entries: index 0 gives (0, -height), so the marker extends right of the point.
        // Index 4 gives (-width, -height), so it extends left. Indexes 1 to 3 centre it. All three
        // cases place it above the point.
        if (currentIndex == 0) {
            mOffset = new MPPointF(0 , -getHeight());
        } else if ((size - 1 ==  currentIndex)){
            mOffset = new MPPointF(-getWidth(), -getHeight());
        } else {
            mOffset = new MPPointF(-(getWidth() / 2) , -getHeight());
        }
        return mOffset;
    }

}
