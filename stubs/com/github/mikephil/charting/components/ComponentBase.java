// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.ComponentBase).
// Why: not served at the API the app calls; only the members the app calls (and the few the
// stand-in chart's drawing needs) are written here.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** What every chart part has: whether it is shown, and its text look. */
public abstract class ComponentBase {

    private boolean enabled = true;
    private Typeface typeface;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
