// Stand-in for Play Billing's QueryProductDetailsParams; Product keeps the builder it was made from.
package com.android.billingclient.api;

public final class QueryProductDetailsParams {
    private QueryProductDetailsParams() {}

    public static final class Product {
        public final Object builder;

        public Product(Object builder) {
            this.builder = builder;
        }
    }
}
