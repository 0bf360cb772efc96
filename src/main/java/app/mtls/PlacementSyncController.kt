package app.mtls

import app.camera.OwnerContext
import app.control.ControllerRef
import app.http.RecoveryClient
import app.effects.NotificationSink
import app.recovery.RecoverySchedulerState
import app.recovery.RecoverySnapshot
import app.recovery.StateHolder
import app.recovery.WatchdogController
import app.recovery.WatchdogNotificationContent
import app.share.DeviceStateTracker
import app.status.MapDelegate
import app.tunnel.EventRecorder
import app.tunnel.RetryState
import app.tunnel.TunnelKind
import app.vpn.Clock
import app.worker.TaskRunner
import com.google.crypto.tink.internal.u_2
import recovery.RecoveryHandler

/**
 * The control loop of one engine: it runs on [dispatch], holds the session store and the engine's
 * [applier], keeps the watchdog of the running placement ([connection]), shows its notification
 * states and runs recovery attempts through [appLifecycle]. A poll asked for while a recovery
 * request is in flight waits for its end, so a poll answer never crosses the recovery answer.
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
    private val notifier: (WatchdogNotificationContent, String) -> Any?,
    private val pushSnapshot: () -> Any?,
    internal val appLifecycle: RecoveryHandler,
    private val log: (String) -> Unit,
    wakeLocks: Any?,
) {
    private val clock = Clock(if (applier.protocol == TunnelKind.WIREGUARD) 0 else 1)
    private var recovering = false
    private var pollWanted = false

    /** The watchdog of the running placement; null while none runs. */
    @Volatile
    var connection: WatchdogController? = null
        private set
    private var watched: app.tunnel.KeyScope? = null
    private var lastVerdict: app.tunnel.HealthState? = null

    private fun evaluate() {
        lastVerdict = connection?.evaluateWatchdog()?.verdict
    }

    /**
     * Joins the loop to the placement running now: a watchdog is built for its owner, fed the
     * scheduler state kept with the session, and evaluated. With none running the watchdog is
     * dropped, and [breakOnIdle] also drops a poll still waiting.
     */
    @Synchronized
    fun connect(breakOnIdle: Boolean) {
        val owner = applier.currentView()?.owner
        if (owner == null) {
            connection = null
            watched = null
            if (breakOnIdle) pollWanted = false
        } else if (connection == null || watched != owner) {
            watched = owner
            connection = WatchdogController(
                applier.protocol,
                clock,
                bus,
                network,
                deviceState,
                applier.retryPolicy(),
                NotificationSink(this),
                OwnerContext(this, owner),
                (applier as? support.ServiceBridge)?.runtime?.probes,
                ControllerRef(this),
                sessions.loadSession(owner)?.scheduler ?: RecoverySchedulerState(),
            )
        }
        evaluate()
        pushSnapshot()
    }

    /** Lets the next recovery attempt start now and re-evaluates the watchdog. */
    fun retryNow() {
        val watchdog = connection ?: return
        synchronized(watchdog) {
            watchdog.scheduler.scheduleRetry(clock.now(), null)
            evaluate()
        }
        pushSnapshot()
    }

    /** Sends the current state to the app. */
    fun refreshState() {
        pushSnapshot()
    }

    /** The loop's last verdict, the last poll's time and outcome, and the recovery state. */
    fun snapshot(): MapDelegate {
        val watchdog = connection ?: return MapDelegate(null, null, null)
        val state = watchdog.scheduler.second
        val now = clock.now()
        val phase = when {
            state.block != null || state.exhaustedLatch -> RetryState.EXHAUSTED
            state.inFlightSinceMs != null -> RetryState.ATTEMPTING
            state.nextEligibleMs?.let { it > now } == true -> RetryState.WAITING
            else -> RetryState.IDLE
        }
        val today = state.attemptTimesMs.count { now - it < 24 * 60 * 60 * 1000L }
        return MapDelegate(lastVerdict, poller.lastOutcome, RecoverySnapshot(phase, state.nextEligibleMs, today))
    }

    /** Shows [content] in the tunnel's notification under [label]. */
    fun notify(content: WatchdogNotificationContent, label: String) {
        notifier(content, label)
    }

    /**
     * Polls the placement when a poll is due (none planned, or its time has come) and polling has
     * neither stopped nor waits for re-authorization or a poll in flight; while a recovery is in
     * flight the poll waits for its end. Returns the milliseconds until the next planned poll or
     * the watchdog's next recovery attempt, whichever is sooner (Long.MAX_VALUE for neither).
     */
    @Synchronized
    fun pollOnce(): Long {
        if (recovering) {
            pollWanted = true
            return Long.MAX_VALUE
        }
        val pollable = !poller.stopped && poller.reauthorization == null
        if (pollable && !pollInFlight && poller.nextPollAtMs.let { it == null || it <= clock.now() }) sendPoll()
        pushSnapshot()
        val now = clock.now()
        val nextPoll = poller.nextPollAtMs?.takeIf { pollable && it > now }
        val nextRecovery = connection?.scheduler?.second?.nextEligibleMs?.takeIf { it > now }
        val next = listOfNotNull(nextPoll, nextRecovery).minOrNull() ?: return Long.MAX_VALUE
        return next - now
    }

    private fun sendPoll() {
        log("poll requested")
        val owner = watched
        val session = owner?.let { sessions.loadSession(it) }
        val net = appLifecycle.underlying.currentNetwork()
        if (owner == null || session == null || net == null) {
            log("no control session or no network: the poll is not sent")
        } else {
            val pending = u_2(null, null, null).apply {
                e = owner; i = session
                v = RecoveryClient({ appLifecycle.underlying.authorize(session) }, { net.bindSocket(it) })
            }
            pollInFlight = true
            activeKeyId = owner.scopeKey()
            dispatch.executeTaskSafely { SwitchedAction(0, this, pending).invoke() }
        }
    }

    /** What one poll of a pending placement brought back. */
    interface SyncLoad

    /** The status poll, under the name the merged service actions use. */
    val placementPoller: PlacementPoller get() = poller

    /** Callbacks waiting for the loop; [drain] runs them on [dispatch]. */
    val pendingCallbacks: MutableList<() -> Any?> = ArrayList()

    /** True while the loop is running the pending callbacks. */
    @Volatile
    var running = false
        private set

    /** Starts the loop on [dispatch]: it runs the pending callbacks, also those queued meanwhile. */
    fun drain() {
        running = true
        dispatch.executeTaskSafely {
            while (true) {
                val batch = synchronized(pendingCallbacks) {
                    val copy = pendingCallbacks.toList()
                    pendingCallbacks.clear()
                    if (copy.isEmpty()) running = false
                    copy
                }
                if (batch.isEmpty()) break
                batch.forEach { it() }
            }
        }
    }

    /** Queues [callback] for the loop and starts the loop if it is idle. */
    fun post(callback: () -> Any?) {
        // Checked under the queue's lock, where the loop clears [running], so no callback is left behind.
        val idle = synchronized(pendingCallbacks) { pendingCallbacks.add(callback); !running.also { running = true } }
        if (idle) drain()
    }

    /** Cancels the refresh the watchdog awaits, so a retry becomes due now. */
    fun cancelPending() {
        connection?.cancelPending()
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

    /** The placement's status poll; [pollInFlight] is set while a poll for [activeKeyId] runs. */
    val poller = PlacementPoller(applier, { clock.now() }, log, { connection })

    @Volatile
    var pollInFlight = false
    var activeKeyId: String? = null

    /** Plans the next poll at the last interval unless polling stopped or one is planned. */
    fun scheduleNextPoll() {
        if (!poller.stopped && poller.nextPollAtMs == null && poller.reauthorization == null) {
            poller.scheduleIn(poller.lastInterval)
        }
    }

    /** Plans the next poll [delayMs] from now, or later when the server asked to wait [retryAfterMs]. */
    fun schedule(delayMs: Long, retryAfterMs: Long?) {
        poller.nextPollAtMs = clock.now() + maxOf(delayMs, retryAfterMs ?: 0L)
    }
}
