// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.BarEntry).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.data;

/** One bar: its position x and its height y. */
public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
