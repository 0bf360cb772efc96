/*
 * An exception that carries a string error code and an optional details map alongside its message.
 * The companion factories build common cases, and busy and invalidArgument delegate to
 * BridgeErrors.
 */
package app.tunnel

class BridgeException(
    val code: String,
    message: String,
    val details: Map<String, Any?>?,
) : Exception(message) {
    companion object {
        const val DEFAULT_CODE = 0

        fun of(code: String, message: String): BridgeException = BridgeException(code, message, null)

        fun busy(reason: String): BridgeException = BridgeErrors.busyError(reason)

        fun invalidArgument(reason: String, message: String): BridgeException =
            BridgeErrors.invalidConfigError(reason, message)

        fun internalError(message: String): BridgeException = BridgeException("internal_error", message, null)
    }
}
