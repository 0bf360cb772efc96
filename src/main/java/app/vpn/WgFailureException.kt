package app.vpn

/** Failure carrying a typed [TunnelError]. */
class WgFailureException(
    val failure: TunnelError,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
