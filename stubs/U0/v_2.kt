// Stand-in for Compose's SnapshotStateObserver (obfuscated U0.v_2): b = changes not yet handled,
// a = the executor the change callback is posted to, g = the lock. b() takes the pending changes and
// reports whether there were any. i = the scope map reads are recorded in (ObservedScopeMap).
package U0

import java.util.concurrent.atomic.AtomicReference

class v_2(@JvmField val a: Function1<Any?, Any?>) {
    @JvmField val b = AtomicReference<Any?>(null)
    @JvmField val g = Any()
    @JvmField val handled = ArrayList<Any?>()
    @JvmField var i: ScopeMap? = null

    /** ObservedScopeMap: b = current scope, d = its token, c = its reads, f = reads by scope. */
    class ScopeMap {
        @JvmField var b: Any? = null
        @JvmField var d: Int = 0
        @JvmField var c: q0.A_2? = null
        @JvmField val f = ScopeReads()
        @JvmField val scopesByValue = LinkedHashMap<Any?, MutableSet<Any?>>()

        /** recordRead: the value was read by [scope] in the pass numbered [token]. */
        fun c(value: Any?, token: Int, scope: Any, reads: q0.A_2) {
            reads.put(value, token)
            scopesByValue.getOrPut(value) { LinkedHashSet() }.add(scope)
        }
    }

    /** MutableScatterMap from scope to its reads; m = set. */
    class ScopeReads {
        @JvmField val map = LinkedHashMap<Any?, Any?>()

        fun m(key: Any?, value: Any?) {
            map[key] = value
        }
    }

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
