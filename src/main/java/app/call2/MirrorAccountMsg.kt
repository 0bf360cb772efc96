/*
 * Data class holding a registration id, an account id and a caller-cache path.
 */
package app.call2

data class MirrorAccountMsg(
    val registrationIdLower: String,
    val accountId: String,
    val callerCachePath: String,
)
