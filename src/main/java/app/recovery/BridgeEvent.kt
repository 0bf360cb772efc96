package app.recovery

/**
 * What the recovery tracker is told: the tunnel's and the control server's events. The watchdog
 * names some of them differently; the companion gives those names.
 */
sealed interface BridgeEvent : ConnectionStateMarker {
    /** The saved state came back after a restart: the last healthy time and the server's phase. */
    data class SubscriptionRestored(val cooldownUntilMs: Long?, val phase: ConnectionPhase?) : BridgeEvent

    /** The tunnel stopped reporting while its placement is parked or failed. */
    data object Paused : BridgeEvent

    /** The screen went off: activity no longer counts. */
    data object ScreenChanged : BridgeEvent

    /** One probe through the tunnel; [healthy] when it got through. */
    data class Probe(val healthy: Boolean) : BridgeEvent

    /** The server refused the tunnel's credentials. */
    data object CredentialsRejected : BridgeEvent

    /** The app itself is needed before recovery can go on. */
    data object CallPolicy : BridgeEvent

    /** The app was opened: the needs-app state is lifted. */
    data object PolicyCleared : BridgeEvent

    /** The grant ended for [state]. */
    data class GrantUpdated(val state: TerminalReason) : BridgeEvent

    /** The server sent the placement's [status]. */
    data class IdentityChanged(val status: IdentityStatus) : BridgeEvent

    /** A recovery brought the tunnel back. */
    data object RecoveryVerified : BridgeEvent

    /** The session ended: everything starts over. */
    data object Reset : BridgeEvent

    companion object {
        val Stopped: BridgeEvent get() = Reset
        val STOP: BridgeEvent get() = ScreenChanged
        val NeedsAppEvent: BridgeEvent get() = CallPolicy
        val ClearNeedsApp: BridgeEvent get() = PolicyCleared

        fun Revoke(cause: TerminalReason): BridgeEvent = GrantUpdated(cause)

        fun Placed(view: IdentityStatus): BridgeEvent = IdentityChanged(view)

        fun ProbeObserved(healthy: Boolean): BridgeEvent = Probe(healthy)
    }
}
