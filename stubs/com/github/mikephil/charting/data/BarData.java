// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.BarData).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one bar chart and the width of their bars (in x units). */
public class BarData {

    private final List<BarDataSet> dataSets;
    private final float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return barWidth;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The largest y of all entries; -Float.MAX_VALUE when there is none. */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        return max;
    }

    /** The smallest y of all entries; Float.MAX_VALUE when there is none. */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getY());
            }
        }
        return min;
    }

    /** The largest x of all entries; -Float.MAX_VALUE when there is none. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return max;
    }

    /** The smallest x of all entries; Float.MAX_VALUE when there is none. */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
            }
        }
        return min;
    }
}
