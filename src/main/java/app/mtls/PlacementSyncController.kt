package app.mtls

import app.recovery.StateHolder
import app.recovery.WatchdogNotificationContent
import app.share.DeviceStateTracker
import app.tunnel.EventRecorder
import app.worker.TaskRunner
import recovery.RecoveryHandler

/**
 * The control loop of one engine: it runs on [dispatch], holds the session store and the engine's
 * [applier], shows the watchdog's notification states and runs recovery attempts through
 * [appLifecycle]. A poll asked for while a recovery request is in flight waits for its end, so a
 * poll answer never crosses the recovery answer.
 */
class PlacementSyncController internal constructor(
    val applier: SessionApplier,
    val sessions: TokenStore,
    val network: StateHolder,
    val deviceState: DeviceStateTracker,
    val bus: EventRecorder,
    rules: Any?,
    val dispatch: TaskRunner,
    networkAdapter: Any?,
    private val notifier: (WatchdogNotificationContent, String) -> Unit,
    private val pushSnapshot: () -> Unit,
    internal val appLifecycle: RecoveryHandler,
    private val log: (String) -> Unit,
    wakeLocks: Any?,
) {
    private var recovering = false
    private var pollWanted = false

    /** Shows [content] in the tunnel's notification under [label]. */
    fun notify(content: WatchdogNotificationContent, label: String) = notifier(content, label)

    /** Asks for a poll of the placement now, or as soon as the recovery in flight ends. */
    @Synchronized
    fun pollOnce() {
        if (recovering) {
            pollWanted = true
            return
        }
        // The status endpoint's path is not in the code, so the poll itself cannot be sent yet.
        log("poll requested")
        pushSnapshot()
    }

    @Synchronized
    fun prepareRecovery() {
        recovering = true
    }

    /** Ends the recovery in flight and runs the poll that waited for it. */
    fun onRecoveryFinished() {
        val pollNow = synchronized(this) {
            recovering = false
            pollWanted.also { pollWanted = false }
        }
        pushSnapshot()
        if (pollNow) pollOnce()
    }
}
