package app.call2

import android.os.SystemClock
import app.call3.NativeInput
import app.call3.PushEvent
import app.fault.CallFault
import callservice.CallPorts

/**
 * A one-argument function over a call value ([value]: an input kind or a call id); [kind] picks the role:
 * 0 and 1 build the ring and answer backstop inputs for a sequence number, 4 tests a fault.
 */
class CallCleanupTask(val value: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A backstop input carries the window the backstop waited: the ring or the answer window.
        0 -> NativeInput(p1 as Long, SystemClock.uptimeMillis(), System.currentTimeMillis(),
            PushEvent.BACKSTOP_RING, value,
            backstopAfterMs = CallController.appContext?.let { CallPorts.ringWindowMs(it) } ?: CallPorts.RING_WINDOW_MS)
        1 -> NativeInput(p1 as Long, SystemClock.uptimeMillis(), System.currentTimeMillis(),
            PushEvent.BACKSTOP_ANSWER, value, backstopAfterMs = CallPorts.ANSWER_WINDOW_MS)
        // An input fault armed for this input kind.
        4 -> (p1 as CallFault).let { it.name.startsWith("input.") && it.inputKind == value }
        else -> throw IllegalArgumentException("no call test of kind $kind")
    }
}
