// Stand-in for Facebook's InAppPurchaseBillingClientWrapperV2V4: there are no purchases to query, so the follow-up runs at once.
package com.facebook.appevents.iap;

import java.util.List;

public final class InAppPurchaseBillingClientWrapperV2V4 {
    public static void c(InAppPurchaseBillingClientWrapperV2V4 wrapper, Runnable completion, InAppPurchaseUtils.IAPProductType type, List<?> productIds) {
        completion.run();
    }
}
