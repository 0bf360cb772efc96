// Stand-in for Facebook's InAppPurchaseAutoLogger: purchases are not logged here.
package com.facebook.appevents.iap;

import android.content.Context;
import billing.BillingClientRef;

public final class InAppPurchaseAutoLogger {
    private InAppPurchaseAutoLogger() {}

    public static void a(BillingClientRef client, InAppPurchaseUtils.BillingClientVersion version, Context context) {}
}
