/*
 * Holds one account's registration id, account id and optional caller-cache path.
 */
package caller.cache

data class AccountInput(
    val registrationId: String,
    val accountId: String,
    val callerCachePath: String?
)
