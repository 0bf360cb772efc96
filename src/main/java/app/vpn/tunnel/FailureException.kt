package app.vpn.tunnel

import engine.FailureKind

/** An Xray engine failure of [kind]. */
class FailureException(val kind: FailureKind, message: String, cause: Throwable? = null) : Exception(message, cause)
