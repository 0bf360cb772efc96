package app.outcome

import app.recovery.TerminalReason

/** Hears of the control loop's session ending and of a rotated recovery key. */
interface SyncListener {
    fun onTerminated(reason: TerminalReason)

    fun onKeyRotated()
}
