// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest).
// Why: the ads client of the app's era is not served at the API the app calls; only the called
// members are written here.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
