package app.action

import app.recovery.RecoveryAttempt

/**
 * One recovery request for [attempt]: [completion] runs once when it is resolved, [rekeyed] marks
 * a request sent after a new key, whose public key [pubkey] replaces the placement's.
 */
class ApplyPlacementAction(
    val attempt: RecoveryAttempt,
    val completion: () -> Unit,
    val rekeyed: Boolean,
    val pubkey: String?,
)
