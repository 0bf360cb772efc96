package app.recovery

/** Cancellation because the grant was revoked, carrying the revocation [cause]. */
public data class Revoked(val cause: TerminalReason) : CancelReason
