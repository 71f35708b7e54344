// Stand-in for Play Billing Library 1.x (com.android.billingclient.api.Purchase).
// Why: that library version is not served at the API the app calls; only the called members.
// The stand-in client never creates a Purchase (it answers unpaid).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    private final JSONObject parsedJson;

    /** A purchase as the service describes it: its JSON (with "productId") and signature. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
