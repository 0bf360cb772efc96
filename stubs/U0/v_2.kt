// Stand-in for Compose's SnapshotStateObserver (obfuscated U0.v_2): b = changes not yet handled,
// a = the executor the change callback is posted to, g = the lock. b() takes the pending changes and
// reports whether there were any.
package U0

import java.util.concurrent.atomic.AtomicReference

class v_2(@JvmField val a: Function1<Any?, Any?>) {
    @JvmField val b = AtomicReference<Any?>(null)
    @JvmField val g = Any()
    @JvmField val handled = ArrayList<Any?>()

    fun b(): Boolean {
        var any = false
        while (true) {
            val pending = b.getAndSet(null) ?: return any
            synchronized(g) {
                if (pending is List<*>) handled.addAll(pending) else handled.add(pending)
            }
            any = true
        }
    }
}
