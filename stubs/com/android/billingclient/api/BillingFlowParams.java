// Stand-in for Play Billing Library 1.x (com.android.billingclient.api.BillingFlowParams).
// Why: that library version is not served at the API the app calls; only the called members.
package com.android.billingclient.api;

public class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Takes the product and its type; the stand-in client buys nothing, so neither is kept. */
    public static class Builder {
        private Builder() {
        }

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
