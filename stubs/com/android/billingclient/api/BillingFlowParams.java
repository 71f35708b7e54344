// Stand-in for Play Billing Library 1.x (com.android.billingclient.api.BillingFlowParams).
// Why: that library version is not served at the API the app calls; only the called members.
package com.android.billingclient.api;

public class BillingFlowParams {

    private final String sku;
    private final String skuType;

    private BillingFlowParams(String sku, String skuType) {
        this.sku = sku;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku;
        private String skuType;

        private Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, skuType);
        }
    }
}
