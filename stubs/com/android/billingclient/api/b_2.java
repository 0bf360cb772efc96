// Stand-in for Play Billing's client (obfuscated b_2): with no billing service it is never connected, and failed calls are recorded and answered to their listener.
package com.android.billingclient.api;

import android.util.Log;
import billing.BillingResultListener;
import com.google.android.gms.internal.play_billing.g1_2;

public class b_2 {
    /** Connection state: 0 disconnected. */
    public volatile int state;
    public f_2 lastResult;
    public g1_2 lastReason;

    public void s(int state) {
        this.state = state;
    }

    /** Records a failed call and why. */
    public void r(f_2 result, g1_2 reason) {
        lastResult = result;
        lastReason = reason;
        Log.w("BillingClient", reason + ": " + result.getDebugMessage());
    }

    /** Records a failed call of the given operation. */
    public void I(int operation, f_2 result, g1_2 reason) {
        r(result, reason);
    }

    /** Records a failed call and answers its listener. */
    public void o(BillingResultListener listener, f_2 result, g1_2 reason, Object details) {
        r(result, reason);
        listener.onResult(result);
    }
}
