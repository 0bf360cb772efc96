// Stand-in for a pending Play Billing call (obfuscated q_2): its client v, and c answers its listener.
package com.android.billingclient.api;

import billing.BillingResultListener;

public final class q_2 {
    public final b_2 v;
    private final BillingResultListener listener;

    public q_2(b_2 client, BillingResultListener listener) {
        this.v = client;
        this.listener = listener;
    }

    public void c(f_2 result) {
        listener.onResult(result);
    }
}
