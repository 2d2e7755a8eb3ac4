// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.LineChart), not served by Maven Central.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws each data set as a line through its entries (with circles, an optional fill and value
 * texts) over an x axis and left/right y axes with grid lines and formatted labels. A touch, or a
 * drag when dragging is on, highlights the entry nearest in x and shows the marker there. Zooming
 * and panning are not offered.
 */
public class LineChart extends Chart<LineData> {

    /** Smallest room (dp) kept on each side of the plotting area. */
    private static final float MIN_OFFSET = 15f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean autoScaleMinMax;
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    /* Layout of the last draw (or touch): plotting area and value ranges. */
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        axisLeft.setYOffset(0f);
        axisRight.setYOffset(0f);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Kept only: without zooming or panning the visible range is always the whole data. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /** Draws a frame around the plotting area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Fills the plotting area with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** With dragging on, moving a finger moves the highlight along the line. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Kept only: this stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Kept only: this stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    // ---- layout ----

    private void computeLayout() {
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : mData.getXMin();
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : mData.getXMax();
        if (xMax < xMin) {
            xMax = xMin;
        }
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        // Both y axes share this one range, built from all data sets and the left axis's custom
        // bounds. The library scales each y axis on the data sets that depend on it, so a custom
        // minimum or maximum set on the right axis has no effect here.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : dataMin - range * 0.1f;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : dataMax + range * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        float left = yAxisWidth(axisLeft);
        float right = yAxisWidth(axisRight);
        float top = 0f;
        float bottom = 0f;
        if (xAxis.isEnabled()) {
            float height = xLabelHeight() + dp(xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom = height;
            } else {
                top = height;
            }
        }
        float minOffset = dp(MIN_OFFSET);
        content.set(getPaddingLeft() + Math.max(minOffset, left + dp(getExtraLeftOffset())),
                getPaddingTop() + Math.max(minOffset, top + dp(getExtraTopOffset())),
                getWidth() - getPaddingRight() - Math.max(minOffset, right + dp(getExtraRightOffset())),
                getHeight() - getPaddingBottom() - legendHeight()
                        - Math.max(minOffset, bottom + dp(getExtraBottomOffset())));
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        setLabelPaint(axis);
        float width = 0f;
        for (float v : axis.computeLabelValues(yMin, yMax)) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(axis.getXOffset()) * 2;
    }

    private float xLabelHeight() {
        setLabelPaint(xAxis);
        int lines = 1;
        for (float v : xAxis.computeLabelValues(xMin, xMax)) {
            lines = Math.max(lines, xAxis.getFormattedLabel(v).split("\n", -1).length);
        }
        return textPaint.getFontSpacing() * lines;
    }

    private void setLabelPaint(AxisBase axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
    }

    private float px(float x) {
        if (xMax == xMin) {
            return content.centerX();
        }
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        computeLayout();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float[] xValues = fittedXLabelValues();
        drawGrid(canvas, xValues);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        drawHighlight(canvas);
        drawAxisLines(canvas);
        drawXLabels(canvas, xValues);
        drawYLabels(canvas, axisLeft, true);
        drawYLabels(canvas, axisRight, false);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
    }

    /** The x label values, thinned out so the labels do not overlap. */
    private float[] fittedXLabelValues() {
        float[] values = xAxis.computeLabelValues(xMin, xMax);
        setLabelPaint(xAxis);
        float widest = 0f;
        for (float v : values) {
            for (String line : xAxis.getFormattedLabel(v).split("\n")) {
                widest = Math.max(widest, textPaint.measureText(line));
            }
        }
        int fit = Math.max(1, (int) (content.width() / (widest + dp(4f))) + 1);
        if (values.length <= fit) {
            return values;
        }
        int step = (int) Math.ceil(values.length / (double) fit);
        float[] thinned = new float[(values.length + step - 1) / step];
        for (int i = 0; i < thinned.length; i++) {
            thinned[i] = values[i * step];
        }
        return thinned;
    }

    private void drawGrid(Canvas canvas, float[] xValues) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xValues) {
                float x = px(v);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                for (float v : axis.computeLabelValues(yMin, yMax)) {
                    float y = py(v);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
        }
    }

    /**
     * Entries are always joined by straight segments. The data set's cubic and stepped drawing
     * modes, which the library draws, are not read here.
     */
    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        Path line = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
            Entry first = set.getEntryForIndex(0);
            // The fill always reaches down to the bottom edge of the plotting area. The library
            // fills down to the line its fill formatter gives, which is zero when the data crosses
            // zero.
            fill.lineTo(px(last.getX()), content.bottom);
            fill.lineTo(px(first.getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            float hole = dp(set.getCircleHoleRadius());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
                if (set.isDrawCircleHoleEnabled() && hole < radius) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), hole, paint);
                }
            }
        }
        if (set.isDrawValuesEnabled()) {
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float lift = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(3f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Values are written with AxisBase.formatNumber instead of the data set's value
                // formatter, which the library uses.
                canvas.drawText(AxisBase.formatNumber(e.getY()), px(e.getX()), py(e.getY()) - lift, textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null || entryFor(highlighted) == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(highlighted.getDataSetIndex());
        if (!set.isHighlightEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, dp(set.getHighlightLineWidth())));
        paint.setColor(set.getHighLightColor());
        float x = px(highlighted.getX());
        float y = py(highlighted.getY());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void drawXLabels(Canvas canvas, float[] values) {
        if (!xAxis.isEnabled()) {
            return;
        }
        setLabelPaint(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float spacing = textPaint.getFontSpacing();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        for (float v : values) {
            String[] lines = xAxis.getFormattedLabel(v).split("\n", -1);
            float baseline = bottom
                    ? content.bottom + dp(xAxis.getYOffset()) - fm.ascent
                    : content.top - dp(xAxis.getYOffset()) - fm.descent - spacing * (lines.length - 1);
            for (String line : lines) {
                canvas.drawText(line, px(v), baseline, textPaint);
                baseline += spacing;
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        setLabelPaint(axis);
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (leftSide) {
            textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? content.left + dp(axis.getXOffset()) : content.left - dp(axis.getXOffset());
        } else {
            textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? content.right - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds("A", 0, 1, bounds);
        for (float v : axis.computeLabelValues(yMin, yMax)) {
            canvas.drawText(axis.getFormattedLabel(v), x, py(v) + bounds.height() / 2f + dp(axis.getYOffset()), textPaint);
        }
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight highlight) {
        return new MPPointF(px(highlight.getX()), py(highlight.getY()));
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels, List<Float> formSizes) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                colors.add(set.getColor());
                labels.add(set.getLabel());
                formSizes.add(set.getFormSize());
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                highlightNearest(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    highlightNearest(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the entry whose x is nearest to the touched pixel column. */
    private void highlightNearest(float touchX) {
        computeLayout();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                // Only the horizontal distance counts, so on a tie the data set scanned first
                // wins. Among entries at the closest x, the library picks the one nearest the
                // touch in y.
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        // A touch that finds an entry always sets it as the highlight. In the library, tapping the
        // entry that is already highlighted clears the highlight; here it stays highlighted.
        if (best != null) {
            highlighted = best;
            invalidate();
        }
    }
}
