/*
 * Pairs a registration hash with an account id and optional path, stored as JSON keys h, a and p.
 */
package caller.cache

data class MirrorAccount(
    val registrationHash: String,
    val accountId: String,
    val callerCachePath: String?
)
