// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds).
// Why: the ads client of the app's era is not served at the API the app calls; only the called
// members are written here. Nothing is contacted and nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
