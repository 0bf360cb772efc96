package app.core2

import android.net.Uri
import android.content.ContentResolver
import android.text.TextUtils
import app.core.CandidateFilter
import app.diagnostics.PlatformLogger
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import org.json.JSONObject
import billing.BillingResult
import billing.ObfuscatedIds
import billing.PendingUpdate
import billing.PlatformProduct
import billing.ProductType
import billing.PurchaseRecord
import billing.PurchaseState
import billing.ResponseCode
import errors.IllegalStateCase

fun mapBillingResult(billingResult: com.android.billingclient.api.BillingResult): BillingResult {
    // Codes without a case, such as 9 or -3, fall to ERROR, the same value that code 6 gets.
    val code =
        when (billingResult.responseCode) {
            -2 -> ResponseCode.FEATURE_NOT_SUPPORTED
            -1 -> ResponseCode.SERVICE_DISCONNECTED
            0 -> ResponseCode.OK
            1 -> ResponseCode.USER_CANCELED
            2 -> ResponseCode.SERVICE_UNAVAILABLE
            3 -> ResponseCode.BILLING_UNAVAILABLE
            4 -> ResponseCode.ITEM_UNAVAILABLE
            5 -> ResponseCode.DEVELOPER_ERROR
            6 -> ResponseCode.ERROR
            7 -> ResponseCode.ITEM_ALREADY_OWNED
            8 -> ResponseCode.ITEM_NOT_OWNED
            12 -> ResponseCode.NETWORK_ERROR
            else -> ResponseCode.ERROR
        }

    return BillingResult(
        code,
        billingResult.debugMessage,
        billingResult.b
    )
}

/**
 * A null list gives an empty result; otherwise one record is produced per purchase, in input
 * order.
 */
fun mapPurchases(purchases: List<Purchase>?): List<PurchaseRecord> {
    if (purchases == null) {
        return emptyList()
    }

    val results: MutableList<PurchaseRecord> = ArrayList<PurchaseRecord>(purchases.size)
    for (purchase in purchases) {
        val purchaseRoot = purchase.c
        val id1 = purchaseRoot.optString("obfuscatedAccountId")
        val id2 = purchaseRoot.optString("obfuscatedProfileId")
        val obfuscated =
            if (id1 == null && id2 == null) null else PlatformLogger(
                4,
                id1,
                id2,
                false
            )
        val obfuscatedIds =
            if (obfuscated != null) ObfuscatedIds(obfuscated.tag, obfuscated.prefix) else null
        var pendingUpdate: PendingUpdate?
            val pendingJson = purchaseRoot.optJSONObject("pendingPurchaseUpdate")

            var wrapped: CandidateFilter?
            if (pendingJson == null) {
                wrapped = null
            } else {
               wrapped = CandidateFilter(pendingJson, 14)
            }

            // A pending update is built only when the purchase JSON has a pendingPurchaseUpdate
            // object; if that object has no productIds array, the update carries an empty product
            // list.
            if (wrapped != null) {
                val json = wrapped.payload as JSONObject

                val productIds = ArrayList<String?>()
                if (json.has("productIds")) {
                    val productIdsArray = json.optJSONArray("productIds")
                    if (productIdsArray != null) {
                        for (index in 0..<productIdsArray.length()) {
                            productIds.add(
                                productIdsArray.optString(index)
                            )
                        }
                    }
                }
                val purchaseToken = json.optString("purchaseToken")
                pendingUpdate = PendingUpdate(
                    productIds,
                    purchaseToken
                )
            } else {
               pendingUpdate = null
            }

        var orderId: String?
            val value = purchaseRoot.optString("orderId")
            // An empty orderId is stored as null rather than "", so callers see only one form of
            // "no order id".
            if (TextUtils.isEmpty(value)) {
                orderId = null
            } else {
                orderId = value
            }

        val packageName = purchaseRoot.optString("packageName")
        val purchaseTime = purchaseRoot.optLong("purchaseTime")
        // Uses "token" when that key is present and falls back to "purchaseToken" otherwise, so
        // either key name yields the token.
        val token = purchaseRoot.optString("token", purchaseRoot.optString("purchaseToken"))
        val signature = purchase.signature

        val products = ArrayList<String>()
        // A productIds array takes precedence over a single productId; with neither key, the
        // record carries an empty product list.
        if (purchaseRoot.has("productIds")) {
            val productIdsArray2 = purchaseRoot.optJSONArray("productIds")
            if (productIdsArray2 != null) {
                for (i in 0..productIdsArray2.length() - 1)
                    {
                    products.add(productIdsArray2.optString(i))
                }
            }
        } else if (purchaseRoot.has("productId")) {
            products.add(purchaseRoot.optString("productId"))
        }

        val autoRenewing = purchaseRoot.optBoolean("autoRenewing")
        val originalJson = purchase.originalJson
        val developerPayload = purchaseRoot.optString("developerPayload")
        // Missing fields get defaults: acknowledged becomes true and quantity becomes 1.
        val acknowledged = purchaseRoot.optBoolean("acknowledged", true)
        val quantity = purchaseRoot.optInt("quantity", 1).toLong()

        // Only state 4 maps to PENDING. Anything else maps to PURCHASED, including 0, 2 and a
        // missing field that defaults to 1.
        val state = purchaseRoot.optInt("purchaseState", 1)
        val mappedState =
            if (state != 4) PurchaseState.PURCHASED else PurchaseState.PENDING
        results.add(
            PurchaseRecord(
                orderId,
                packageName,
                purchaseTime,
                token,
                signature,
                products,
                autoRenewing,
                originalJson,
                developerPayload,
                acknowledged,
                quantity,
                mappedState,
                obfuscatedIds,
                pendingUpdate
            )
        )
    }
    return results
}

/**
 * Runs the query and returns the non-null values of the column named by contactIdColumn, without
 * duplicates. A null cursor, or a result that lacks that column, gives an empty list. use closes
 * the cursor on every return path.
 */
fun queryColumnStrings(
    contentResolver: ContentResolver,
    uri: Uri,
    contactIdColumn: String,
    selection: String?,
    projection: Array<String>,
    selectionArgs: Array<String>?
): List<String> {
    contentResolver
        .query(uri, projection, selection, selectionArgs, null)
        .use { cursor ->
            if (cursor == null) {
                return emptyList()
            }

            val index = cursor.getColumnIndex(contactIdColumn)
            if (index < 0) {
                return emptyList()
            }

            // Each value once, in the order the cursor returns it
            val unique = LinkedHashSet<String>()
            while (cursor.moveToNext()) {
                val value = cursor.getString(index)
                if (value != null) {
                    unique.add(value)
                }
            }

            return ArrayList<String>(unique)
        }
}

/**
 * Builds one product param per PlatformProduct, in order. The first entry with a null id throws
 * IllegalArgumentException, so no partial list is returned; an unsupported product type throws
 * from toProductTypeString before that check.
 */
fun toProductParams(platformProducts: List<PlatformProduct>): ArrayList<QueryProductDetailsParams.Product> {
    val productParams = ArrayList<QueryProductDetailsParams.Product>(platformProducts.size)
    for (platformProduct in platformProducts) {
        val productBuilder = PlatformLogger()
        productBuilder.tag = platformProduct.productId
        productBuilder.prefix = toProductTypeString(platformProduct.productType)
        if ("first_party" == productBuilder.prefix) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }

        if (productBuilder.tag == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        if (productBuilder.prefix == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        val param = QueryProductDetailsParams.Product(productBuilder)

        productParams.add(param)
    }
    return productParams
}

/**
 * Only INAPP and SUBS have a string; any other ProductType throws IllegalStateCase.
 */
fun toProductTypeString(type: ProductType): String {
    return when (type) {
        ProductType.INAPP -> "inapp"
        ProductType.SUBS -> "subs"
        else -> throw IllegalStateCase(0)
    }
}
