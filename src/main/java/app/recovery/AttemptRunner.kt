package app.recovery

import app.action.ApplyPlacementAction
import recovery.RecoveryHandler

/** Sends the first request of [attempt]; [finished] runs once when it is resolved. */
internal fun RecoveryHandler.runAttempt(attempt: RecoveryAttempt, finished: () -> Unit) =
    sendRecoveryRequest(ApplyPlacementAction(attempt, finished, rekeyed = false, pubkey = null))
