// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.InterstitialAd).
// Why: the ads client of the app's era is not served at the API the app calls; only the called
// members are written here. It never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Fetches nothing. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
