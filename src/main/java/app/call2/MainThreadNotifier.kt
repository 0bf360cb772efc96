package app.call2

import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.measurement.M1_2

/** Tells the listeners on the main thread that the tracked calls changed (a call was released). */
class MainThreadNotifier {
    val handler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<() -> Unit>()

    @Synchronized
    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun notifyChanged() {
        for (listener in synchronized(this) { listeners.toList() }) listener()
    }
}

/**
 * The call manager's start queue: starts the queued call starts one at a time, in call order;
 * the next starts once the one before it reported its result.
 */
internal fun M1_2.c() {
    val next = synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        val queue = i as ArrayDeque<Any?>
        if (d || queue.isEmpty()) return
        d = true
        queue.removeFirst() as app.setup.QueuedTask
    }
    next.task.invoke { result ->
        synchronized(this) { d = false }
        next.onResult.invoke(result)
        c()
    }
}
