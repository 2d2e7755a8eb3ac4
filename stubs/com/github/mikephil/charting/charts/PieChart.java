// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.PieChart), not served by Maven Central.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws the entries of its data set as slices clockwise from the top, sized by value (entries of
 * zero or less get no slice), with an optional hole, a translucent ring around the hole, a centre
 * text (spans kept), entry labels and value texts. The pie does not rotate or react to touches.
 */
public class PieChart extends Chart<PieData> {

    private static final float ROTATION_ANGLE = 270f;

    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean rotationEnabled = true;

    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Radius (percent of the pie radius) of the translucent ring around the hole; 0 hides it. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** Size (dp) of the centre text where its spans do not set one. */
    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Whether each slice shows its entry's label. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Value texts show each slice's share in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Kept only: this stand-in does not rotate the pie by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        RectF area = baseArea();
        float radius = Math.min(area.width(), area.height()) / 2f - dp(set.getSelectionShift());
        if (radius <= 0f) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Negative values count as zero here and in the sweeps below. The library sizes slices
            // by the absolute value of each entry.
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (total > 0f) {
            float space = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float angle = ROTATION_ANGLE;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f;
                if (sweep > space) {
                    paint.setColor(set.getColor(i));
                    canvas.drawArc(circle, angle + space / 2f, sweep - space, true, paint);
                }
                angle += sweep;
            }
            if (drawHole && transparentCircleRadiusPercent > holeRadiusPercent) {
                paint.setColor(Color.WHITE);
                paint.setAlpha(105);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            }
            if (drawHole) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, holeRadius, paint);
            }
            drawSliceTexts(canvas, set, total, cx, cy, radius, holeRadius);
        }
        if (drawCenterText && !TextUtils.isEmpty(centerText)) {
            centerPaint.setTextSize(dp(centerTextSize));
            centerPaint.setColor(centerTextColor);
            int width = (int) Math.max(1f, (drawHole ? holeRadius : radius) * 2f * 0.8f);
            StaticLayout layout = new StaticLayout(centerText, centerPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int saved = canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    private void drawSliceTexts(Canvas canvas, IPieDataSet set, float total, float cx, float cy,
                                float radius, float holeRadius) {
        if (!set.isDrawValuesEnabled() && !drawEntryLabels) {
            return;
        }
        float textRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.7f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float angle = ROTATION_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = Math.max(0f, e.getValue());
            float sweep = value / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (textRadius * Math.cos(middle));
            float y = cy + (float) (textRadius * Math.sin(middle));
            angle += sweep;
            if (sweep == 0f) {
                continue;
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(set.getValueTextColor());
                // The percent sign is always added, and the data set's value formatter is not
                // used. The library passes the value or the percentage to that formatter, and the
                // default formatter adds no sign.
                String text = usePercentValues
                        ? AxisBase.formatNumber(Math.round(value / total * 1000f) / 10f) + " %"
                        : AxisBase.formatNumber(value);
                canvas.drawText(text, x, y, textPaint);
                y += textPaint.getFontSpacing();
            }
            if (drawEntryLabels && !TextUtils.isEmpty(e.getLabel())) {
                // Entry labels always use the value text size and are always white. The library
                // has separate settings for entry label size and colour.
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), x, y, textPaint);
            }
        }
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight highlight) {
        // The marker always sits at the centre of the pie. The library places it at the
        // highlighted slice.
        RectF area = baseArea();
        return new MPPointF(area.centerX(), area.centerY());
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels, List<Float> formSizes) {
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (!TextUtils.isEmpty(label)) {
                colors.add(set.getColor(i));
                labels.add(label);
                formSizes.add(set.getFormSize());
            }
        }
    }
}
