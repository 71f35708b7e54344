// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.YAxis).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.components;

/** A vertical axis. Without a fixed bound, the data range is widened by the spaces (percent). */
public class YAxis extends AxisBase {

    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceBottom(float percent) {
        this.spaceBottom = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }
}
