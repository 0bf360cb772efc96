// Stand-in for Compose's internal state checks (checks.StateChecks).
package checks

object StateChecks {
    @JvmStatic
    fun reportIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
