// Stand-in for Play Billing's BillingResult: a response code, a debug message and a sub-response code (b).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;
    public final int b;

    public BillingResult(int responseCode, String debugMessage, int subResponseCode) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.b = subResponseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
