// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.XAxis).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels sit above or below the bars. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
