// Stand-in alias of BillingResult under its obfuscated name (billingclient f_2).
package com.android.billingclient.api;

public final class f_2 extends BillingResult {
    public f_2(int responseCode, String debugMessage) {
        super(responseCode, debugMessage, 0);
    }
}
