// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.AxisBase).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/** An axis: its lines, its fixed bounds if any, its label step and its label formatter. */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;
    private boolean granularityEnabled;
    private float granularity = 1f;
    private ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    /** The smallest step between two labels, used when granularity is enabled. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter set, or a plain one (whole numbers bare, others with one decimal). */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == Math.rint(value)) {
                        return String.format(Locale.getDefault(), "%d", (long) value);
                    }
                    return String.format(Locale.getDefault(), "%.1f", value);
                }
            };
        }
        return valueFormatter;
    }
}
