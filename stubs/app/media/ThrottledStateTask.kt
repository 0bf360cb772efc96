// Stand-in for Media3's wake/wifi lock update task (mode 0 wake lock, mode 1 wifi lock), run once while pending; the lock is a device, so its held state is recorded per lock manager.
package app.media

import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ThrottledStateTask(
    private val config: Any,
    private val pending: AtomicBoolean,
    private val enabled: Boolean,
    private val active: Boolean,
    @Suppress("UNUSED_PARAMETER") mode: Int,
) : Runnable {
    override fun run() {
        if (pending.getAndSet(false)) apply(config, enabled && active)
    }

    companion object {
        private val held = WeakHashMap<Any, Boolean>()

        fun apply(config: Any, hold: Boolean) = synchronized(held) { held[config] = hold }
    }
}
