package app.tunnel

/**
 * An ownership scope. Two scopes are the same scoped owner when their "key:label" strings
 * match; equality also compares [owner].
 */
class KeyScope(val key: String, val label: String, val owner: String) {

    /** The "key:label" scope string. */
    fun scopeKey(): String = "$key:$label"

    /**
     * Ignores [owner], so scopes with different owners can share a scope and still not be equal.
     */
    fun sameScope(other: KeyScope): Boolean = scopeKey() == other.scopeKey()

    override fun equals(other: Any?): Boolean =
        other is KeyScope &&
            owner == other.owner &&
            scopeKey() == other.scopeKey()

    /**
     * Hashes the same two fields that equals compares, so equal scopes hash alike.
     */
    override fun hashCode(): Int = scopeKey().hashCode() * 31 + owner.hashCode()

    override fun toString(): String = "KeyScope($owner)"

    companion object {
        // A key of 64 lowercase hex characters.
        val KEY_PATTERN = Regex("^[0-9a-f]{64}$")

        /** The scope in a bridge argument; a device-scoped one must be a wireguard scope. */
        fun createKeyScope(value: Any?, deviceScoped: Boolean): KeyScope = BridgeErrors.parseKeyScope(value, deviceScoped)
    }
}
