// Stand-in for Play Billing Library 1.x (com.android.billingclient.api.BillingClient).
// Why: that library version is not served at the API the app calls, so only the members the app
// calls are written here. It always answers "unpaid": setup succeeds, no purchase is owned, and a
// purchase flow buys nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class BillingClient {

    /** Response codes of the billing service. */
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** Product types. */
    public interface SkuType {
        String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Connects at once and reports a successful setup. */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** No purchase is ever owned: an empty list. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<Purchase>());
    }

    /** Shows nothing and buys nothing: the listener hears that the user cancelled. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.USER_CANCELED;
    }
}
