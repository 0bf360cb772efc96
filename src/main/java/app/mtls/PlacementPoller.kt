package app.mtls

import app.diagnostics.TimedOutcome
import app.loader.RequestLoader
import app.outcome.SyncListener
import app.tunnel.KeyScope
import com.google.crypto.tink.internal.s_2
import com.google.crypto.tink.internal.u_2

/**
 * The status poll of a control loop: when the next poll is due ([scheduleIn], [fail]), the last
 * etag, key and outcome, and whether polling stopped. [evaluator] adopts a fetched view.
 */
class PlacementPoller internal constructor(
    val sessions: SessionApplier,
    val clock: () -> Long,
    val log: (String) -> Unit,
    watchdog: () -> SyncListener?,
) {
    /** The loop's watchdog, as the poll reaches it through [parent]. */
    class Listeners(private val source: () -> SyncListener?) {
        val listener: SyncListener? get() = source()
    }

    class Parent(val controller: Listeners)

    val parent = Parent(Listeners(watchdog))
    internal lateinit var evaluator: s_2
    var lastInterval: Int? = null
    var lastEtag: String? = null
    var lastKeyId: String? = null
    var minDelay = 0L
    var stopped = false
    var lastOutcome: TimedOutcome? = null

    /** When the next poll is due, in the clock's ms; null while none is planned. */
    var nextPollAtMs: Long? = null
    private var failures = 0

    /** The scope the app must re-authorize, with the stored recovery token's expiry. */
    var reauthorization: Pair<KeyScope, Long?>? = null
        private set

    /** Plans the next poll after [seconds] (the default interval when null), never before [minDelay]. */
    fun scheduleIn(seconds: Int?) {
        failures = 0
        nextPollAtMs = clock() + maxOf((seconds ?: DEFAULT_INTERVAL_S) * 1000L, minDelay)
    }

    /** A failed poll: the next waits [retryAfterSeconds] when the server gave it, else a doubling delay. */
    fun fail(retryAfterSeconds: Int?) {
        failures++
        val backoff = minOf(DEFAULT_INTERVAL_S * 1000L shl minOf(failures, 6), MAX_BACKOFF_MS)
        nextPollAtMs = clock() + maxOf(retryAfterSeconds?.let { it * 1000L } ?: backoff, minDelay)
    }

    /** Records that the app must re-authorize [owner]; no poll is planned until it has. */
    fun reauthorize(owner: KeyScope, tokenExpiry: Long?) {
        reauthorization = owner to tokenExpiry
        nextPollAtMs = null
        log("poll: reauthorization needed")
    }

    /**
     * Polls the control server for the status of the running placement, by its client key, with
     * the last etag: [pending]'s i is the owner's session, its v the control plane client bound
     * to the underlying network.
     */
    fun poll(pending: u_2): LoadResult =
        RequestLoader(pending.v).poll(pending.i as ControlSession, sessions.currentView()?.status, lastEtag)

    companion object {
        const val DEFAULT_INTERVAL_S = 300
        const val MAX_BACKOFF_MS = 3_600_000L
    }
}
