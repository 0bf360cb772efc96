// Stand-in for Facebook's InAppPurchaseUtils enums.
package com.facebook.appevents.iap;

public final class InAppPurchaseUtils {
    private InAppPurchaseUtils() {}

    public enum IAPProductType { INAPP, SUBS }

    public enum BillingClientVersion { NONE, V1, V2_V4, V5_V7 }
}
