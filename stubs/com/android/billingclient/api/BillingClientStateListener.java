// Stand-in for Play Billing Library 1.x (com.android.billingclient.api.BillingClientStateListener).
// Why: that library version is not served at the API the app calls; only the called members.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
