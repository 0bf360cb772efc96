package app.call2

import android.os.Handler
import android.os.Looper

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
