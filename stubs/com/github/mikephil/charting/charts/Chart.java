// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.Chart), not served by Maven Central.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws its data on a Canvas, with a no-data text, a description, a legend and a
 * marker at the highlighted entry. The chart kinds draw their own content in drawChart.
 * Animations are not played: animateX/animateXY show the data at once.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private boolean drawMarkers = true;
    /**
     * The library's own default here is the English "No chart data available."
     */
    private String noDataText = "暂无图表数据";
    private boolean touchEnabled = true;
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    protected Highlight highlighted;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows data (null shows the no-data text) and drops any highlight. */
    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /**
     * Redraws from the data. Call the data's notifyDataChanged first when entries changed, so the
     * range is current.
     */
    public void notifyDataSetChanged() {
        if (highlighted != null && entryFor(highlighted) == null) {
            highlighted = null;
        }
        invalidate();
    }

    /** Text shown while there is no data; null or empty shows nothing. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** null removes the description. */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** Whether the marker is drawn at a highlighted entry. */
    public void setDrawMarkerViews(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Extra room (dp) between the view's left edge and the chart. */
    public void setExtraLeftOffset(float offsetDp) {
        extraLeftOffset = offsetDp;
    }

    public void setExtraTopOffset(float offsetDp) {
        extraTopOffset = offsetDp;
    }

    public void setExtraRightOffset(float offsetDp) {
        extraRightOffset = offsetDp;
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = offsetDp;
    }

    /** Not animated by this stand-in: the data shows at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Not animated by this stand-in: the data shows at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The area inside the paddings and extra offsets, less the legend row. */
    protected RectF baseArea() {
        RectF area = new RectF(getPaddingLeft() + dp(extraLeftOffset), getPaddingTop() + dp(extraTopOffset),
                getWidth() - getPaddingRight() - dp(extraRightOffset),
                getHeight() - getPaddingBottom() - dp(extraBottomOffset));
        area.bottom -= legendHeight();
        return area;
    }

    protected float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    protected float getExtraTopOffset() {
        return extraTopOffset;
    }

    protected float getExtraRightOffset() {
        return extraRightOffset;
    }

    protected float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no entries also shows the no-data text here; the library's chart shows that
        // text only when the data is null, and otherwise draws the empty chart.
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        if (marker != null && drawMarkers && highlighted != null) {
            Entry e = entryFor(highlighted);
            if (e != null) {
                MPPointF pos = getMarkerPosition(highlighted);
                marker.refreshContent(e, highlighted);
                marker.draw(canvas, pos.x, pos.y);
            }
        }
    }

    /** Draws the data, axes and highlight lines. */
    protected abstract void drawChart(Canvas canvas);

    /** Pixel position of the highlighted entry, where the marker is drawn. */
    protected abstract MPPointF getMarkerPosition(Highlight highlight);

    /** Colours, labels and square sizes (dp) of the legend row. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels, List<Float> formSizes);

    /** The entry a highlight points at, or null when it is not in the data. */
    protected Entry entryFor(Highlight h) {
        if (mData == null) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // An entry must match both x and y exactly here, whereas the library looks the entry
            // up by x, takes the nearest one, and uses y to choose among equal x values.
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || TextUtils.isEmpty(description.getText())) {
            return;
        }
        textPaint.setTextSize(dp(description.getTextSize()));
        textPaint.setColor(description.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(description.getXOffset()),
                getHeight() - getPaddingBottom() - dp(description.getYOffset()), textPaint);
    }

    protected float legendHeight() {
        if (!legend.isEnabled() || mData == null) {
            return 0f;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Float> formSizes = new ArrayList<>();
        collectLegend(colors, labels, formSizes);
        if (labels.isEmpty()) {
            return 0f;
        }
        float form = 0f;
        for (Float size : formSizes) {
            form = Math.max(form, dp(size));
        }
        return Math.max(dp(legend.getTextSize()), form) + dp(legend.getYOffset()) * 2;
    }

    private void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0f) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Float> formSizes = new ArrayList<>();
        collectLegend(colors, labels, formSizes);
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float x = getPaddingLeft() + dp(legend.getXOffset());
        float centerY = getHeight() - getPaddingBottom() - dp(getExtraBottomOffset()) - height / 2f;
        for (int i = 0; i < labels.size(); i++) {
            float form = dp(formSizes.get(i));
            paint.setColor(colors.get(i));
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, paint);
            x += form + dp(4f);
            canvas.drawText(labels.get(i), x, centerY + textPaint.getTextSize() / 3f, textPaint);
            x += textPaint.measureText(labels.get(i)) + dp(10f);
        }
    }
}
