package app.vpn

/** Failure carrying a typed [TunnelError]. */
internal class WgFailureException(
    val failure: TunnelError,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
