package api

import app.tunnel.BridgeErrors
import app.tunnel.BridgeException
import app.tunnel.ErrorVerdict
import app.tunnel.PollOutcome
import app.tunnel.ValueResult

/** The poll outcomes under the names the WireGuard controller uses. */
typealias BridgeResult = PollOutcome
typealias ErrorResult = ErrorVerdict

object TunnelResults {
    /** A command that succeeded with nothing to return. */
    val OK: PollOutcome = ValueResult(null)

    fun notConnected(): BridgeException = BridgeErrors.notConnectedError()
}
