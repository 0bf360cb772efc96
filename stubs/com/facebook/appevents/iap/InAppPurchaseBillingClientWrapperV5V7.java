// Stand-in for Facebook's InAppPurchaseBillingClientWrapperV5V7: there are no purchases to query, so the follow-up runs at once.
package com.facebook.appevents.iap;

import java.util.List;

public final class InAppPurchaseBillingClientWrapperV5V7 {
    public static void b(InAppPurchaseBillingClientWrapperV5V7 wrapper, Runnable completion, InAppPurchaseUtils.IAPProductType type, List<?> productIds) {
        completion.run();
    }
}
