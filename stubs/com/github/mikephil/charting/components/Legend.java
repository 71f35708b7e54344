// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Legend).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.components;

/** The legend; the stand-in chart does not draw it. */
public class Legend extends ComponentBase {
}
