/*
 * Holds an optional account id, an active flag and an optional caller-cache path.
 */
package caller.cache

data class AccountRoute(
    val accountId: String?,
    val isActive: Boolean,
    val callerCachePath: String?
)
