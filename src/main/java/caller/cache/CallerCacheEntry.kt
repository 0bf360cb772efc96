/*
 * Holds a caller's optional name, arxId and avatar path plus a blocked flag.
 */
package caller.cache

data class CallerCacheEntry(
    val name: String?,
    val arxId: String?,
    val avatarPath: String?,
    val blocked: Boolean
)
