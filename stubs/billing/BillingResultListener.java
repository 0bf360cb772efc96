// Stand-in for Play Billing's result listener (named billing.BillingResultListener).
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener {
    void onResult(BillingResult result);
}
