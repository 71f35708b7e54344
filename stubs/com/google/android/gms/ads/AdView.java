// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView).
// Why: the ads client of the app's era is not served at the API the app calls; only the called
// members are written here. A plain, empty View usable in layouts: it loads nothing, so it takes
// no room unless the layout gives it an exact size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fetches nothing. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
