// Stand-in for Compose's internal state checks (checks.StateChecks).
package checks

object StateChecks {
    @JvmStatic
    fun reportIllegalState(message: String): Nothing = throw IllegalStateException(message)

    /** Preconditions.checkState with the message first. */
    @JvmStatic
    fun require(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
