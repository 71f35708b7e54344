// Stand-in for Play Billing Library 1.x (com.android.billingclient.api.PurchasesUpdatedListener).
// Why: that library version is not served at the API the app calls; only the called members.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
