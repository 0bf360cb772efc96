// Stand-in for the in-app-purchase plugin's billing messages (named billing.*): response codes, results, purchases, products.
package billing

/**
 * Plain enums and data classes that only carry the plugin's billing fields, with no conversion to
 * or from channel lists.
 */
enum class ResponseCode {
    SERVICE_TIMEOUT, FEATURE_NOT_SUPPORTED, SERVICE_DISCONNECTED, OK, USER_CANCELED, SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED, NETWORK_ERROR
}

enum class ProductType { INAPP, SUBS }

enum class PurchaseState { UNSPECIFIED, PURCHASED, PENDING }

data class BillingResult(val responseCode: ResponseCode, val debugMessage: String, val subResponseCode: Int)

data class ObfuscatedIds(val accountId: Any?, val profileId: Any?)

data class PendingUpdate(val productIds: List<String?>, val purchaseToken: String)

data class PlatformProduct(val productId: String, val productType: ProductType)

data class PurchaseRecord(
    val orderId: String?,
    val packageName: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val products: List<String>,
    val isAutoRenewing: Boolean,
    val originalJson: String,
    val developerPayload: String,
    val isAcknowledged: Boolean,
    val quantity: Long,
    val purchaseState: PurchaseState,
    val accountIdentifiers: ObfuscatedIds?,
    val pendingPurchaseUpdate: PendingUpdate?,
)
