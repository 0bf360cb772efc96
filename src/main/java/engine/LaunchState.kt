package engine

import app.core2.ResultHolder
import app.mtls.PlacementSyncController
import app.recovery.LoopEvent
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/**
 * Moves a change onto the Xray service's worker, by [kind]: 0 (the network changed) clears the
 * watchdog's exhausted latch, re-evaluates it and pushes the state; 1 (the power state changed)
 * tells the watchdog's tracker the screen changed.
 */
class LaunchState(
    private val service: ArxXrayPlacementVpnService,
    private val holder: ResultHolder<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        service.postTask {
            val loop = holder.value as PlacementSyncController
            val watchdog = loop.connection
            if (kind == 0) {
                if (watchdog != null) {
                    synchronized(watchdog) {
                        watchdog.scheduler.second = watchdog.scheduler.second.copy(exhaustedLatch = false)
                        watchdog.evaluateWatchdog()
                    }
                }
                loop.refreshState()
            } else if (watchdog != null) {
                synchronized(watchdog) {
                    watchdog.timers.onEvent(LoopEvent.STOP)
                }
            }
        }
    }
}
