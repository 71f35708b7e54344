// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.BarChart).
// Why: not served at the API the app calls; only the members the app calls are written here. It is
// a small View that really draws its BarData: bars in their data set's colour, scaled to the x-axis
// bounds and the y range, the left axis with its labels and grid, and the x labels through the
// axis formatter. Bar values, touch, zoom, animation, the right axis, legend and description are not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * This stub extends View; MPAndroidChart's Chart extends ViewGroup.
 */
public class BarChart extends View {

    private static final int X_LABEL_COUNT = 7;
    private static final int Y_LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();

    private BarData data;
    private String noDataText = "No chart data available.";
    /** Extra space around the content, in dp: left, top, right, bottom. */
    private final float[] extraOffsets = new float[4];

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * This is the only constructor here, so the chart can only be inflated from a layout.
     * MPAndroidChart's BarChart also has a Context-only constructor and one that takes a style
     * attribute.
     */
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * This only stores the reference; the ranges are read from the data again at each draw.
     * MPAndroidChart's setData also runs notifyDataSetChanged, which recomputes ranges and
     * offsets.
     */
    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    /** Drops the data; the chart then shows its no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /**
     * The argument is ignored in this stub. In MPAndroidChart this call turns touch handling on or
     * off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A step of 1, 2 or 5 times a power of ten that splits range into about count parts. */
    private static float niceStep(float range, int count) {
        double raw = range / count;
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        return (float) (step * magnitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(dp(10f));
        if (data == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTypeface(null);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        boolean hasEntries = data.getEntryCount() > 0;

        // The value ranges: x from the axis bounds (else the entries), y from 0 or the data.
        float halfBar = data.getBarWidth() / 2f;
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : (hasEntries ? data.getXMin() - halfBar : 0f);
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : (hasEntries ? data.getXMax() + halfBar : 1f);
        float dataYMin = hasEntries ? Math.min(0f, data.getYMin()) : 0f;
        float dataYMax = hasEntries ? Math.max(0f, data.getYMax()) : 0f;
        float dataRange = dataYMax - dataYMin;
        if (dataRange == 0f) {
            dataRange = 1f;
        }
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum()
                : dataYMin - dataRange * axisLeft.getSpaceBottom() / 100f;
        float yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum()
                : dataYMax + dataRange * axisLeft.getSpaceTop() / 100f;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // The y labels and their step.
        float yStep = niceStep(yMax - yMin, Y_LABEL_COUNT);
        if (axisLeft.isGranularityEnabled() && yStep < axisLeft.getGranularity()) {
            yStep = axisLeft.getGranularity();
        }
        float firstY = (float) (Math.ceil(yMin / yStep) * yStep);

        // The content area: the view minus padding, label room and the extra offsets.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float labelGap = dp(5f);
        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float top = getPaddingTop() + dp(extraOffsets[1]) + textHeight / 2f;
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - textHeight / 2f;
        if (axisLeft.isEnabled()) {
            textPaint.setTypeface(axisLeft.getTypeface());
            float widest = 0f;
            for (int k = 0; firstY + k * yStep <= yMax; k++) {
                float y = firstY + k * yStep;
                widest = Math.max(widest, textPaint.measureText(axisLeft.getValueFormatter().getAxisLabel(y, axisLeft)));
            }
            left += widest + labelGap;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= textHeight / 2f + labelGap;
            } else {
                top += textHeight / 2f + labelGap;
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }
        float scaleX = (right - left) / (xMax - xMin);
        float scaleY = (bottom - top) / (yMax - yMin);

        // The left axis: grid lines and labels.
        linePaint.setStrokeWidth(dp(1f));
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            linePaint.setColor(Color.rgb(220, 220, 220));
            for (int k = 0; firstY + k * yStep <= yMax; k++) {
                float y = firstY + k * yStep;
                float py = bottom - (y - yMin) * scaleY;
                if (axisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(left, py, right, py, linePaint);
                }
                canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(y, axisLeft),
                        left - labelGap, py - (metrics.ascent + metrics.descent) / 2f, textPaint);
            }
        }

        // The x labels (and grid lines) at whole steps of the axis.
        float xStep = Math.max(1f, (float) Math.ceil((xMax - xMin) / X_LABEL_COUNT));
        if (xAxis.isGranularityEnabled() && xStep < xAxis.getGranularity()) {
            xStep = xAxis.getGranularity();
        }
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTypeface(xAxis.getTypeface());
            textPaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setColor(Color.rgb(220, 220, 220));
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? bottom + labelGap - metrics.ascent
                    : top - labelGap - metrics.descent;
            float firstX = (float) (Math.ceil(xMin / xStep) * xStep);
            for (int k = 0; firstX + k * xStep <= xMax; k++) {
                float x = firstX + k * xStep;
                float px = left + (x - xMin) * scaleX;
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, top, px, bottom, linePaint);
                }
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), px, labelY, textPaint);
            }
        }

        // The bars, clipped to the content area.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float base = Math.max(yMin, Math.min(yMax, 0f));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float y1 = bottom - (entry.getY() - yMin) * scaleY;
                float y0 = bottom - (base - yMin) * scaleY;
                rect.set(left + (entry.getX() - halfBar - xMin) * scaleX, Math.min(y0, y1),
                        left + (entry.getX() + halfBar - xMin) * scaleX, Math.max(y0, y1));
                canvas.drawRect(rect, barPaint);
            }
        }
        canvas.restore();

        // The axis lines.
        linePaint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float py = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, py, right, py, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, linePaint);
        }
    }
}
