package app.vpn

import android.os.ParcelFileDescriptor
import backend.BackendResult
import com.android.billingclient.api.e_2

/** A tunnel that failed to come up or to start, as the controller catches it. */
typealias BridgeFailure = WgFailureException

object WallClock {
    fun now(): Long = System.currentTimeMillis()
}

/** A re-apply whose new tunnel verified. */
internal class PollOutcome(val handle: MultiRoleHandler)

/** A re-apply that kept or rolled back to [handle]; [error] is the reason, [isFinal] keeps the state. */
internal class RetryPolicy(val error: String, val handle: MultiRoleHandler, val isFinal: Boolean)

/**
 * Two roles, as the controller builds it. The live session: [first] the tunnel handle, [third] its
 * profile, [second] the id of the key its config carries. The tunnel handle: [first] the
 * established interface, [second] the engine running on it (null once halted), [third] the failure
 * the engine came up with, if any.
 */
class MultiRoleHandler(val first: Any?, third: Any?, second: Any?) {
    val third: Any? = third
    @Volatile var second: Any? = second
    private var released = false

    /** The session's tunnel handle. */
    val handle: Any? get() = first

    /** The engine's counters, or null once it is halted. */
    fun stats(): WgStats? = (second as e_2?)?.stats()

    /** Turns the engine off and keeps the interface. */
    fun halt() {
        val engine = synchronized(this) { second.also { second = null } } as e_2?
        engine?.release()
    }

    /** Turns the engine off and closes the interface; only the first call does anything. */
    fun release() {
        synchronized(this) {
            if (released) return
            released = true
        }
        halt()
        ((first as BackendResult).first as ParcelFileDescriptor).close()
    }

    fun close() = release()
}
