/*
 * Holds mirrored accounts and the active registration hash, which may be null.
 */
package caller.cache

data class AccountsMirror(
    val accounts: List<MirrorAccount>,
    val activeRegistrationHash: String?
)
