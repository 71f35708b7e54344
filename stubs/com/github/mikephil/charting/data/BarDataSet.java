// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.BarDataSet).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A list of bar entries drawn in one colour (the label is not drawn, so not kept). */
public class BarDataSet {

    private final List<BarEntry> entries;
    private int color = Color.rgb(140, 234, 255);

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
