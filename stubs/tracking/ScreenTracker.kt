// Stand-in for PostHog's screen/session tracker (named tracking.ScreenTracker in the tree): the session flag and its timer.
package tracking

import api.CommandQueue

class ScreenTracker(@JvmField val sdk: CommandQueue.Settings) {
    @Volatile private var active = false
    @Volatile @JvmField var timerRunning = false

    fun isActive(): Boolean = active

    fun updateTimer(running: Boolean) { timerRunning = running }

    fun finishSession(restart: Boolean) {
        active = restart
        sdk.logger.log("Session finished.")
    }
}
