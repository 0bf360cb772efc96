// Stand-in for AndroidX DataStore's DataStoreImpl (obfuscated L2.L_2): f reads the stored value into a Data state; g() is the coordinator whose d() gives the data version.
package L2

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class L_2(private val reader: suspend () -> Any?) {
    private val coordinator = Coordinator()

    fun g(): Coordinator = coordinator

    /** The single-process coordinator: a lock and the data version. */
    class Coordinator {
        @JvmField val lock = Mutex()
        @JvmField val version = AtomicInteger(0)

        fun d(): Int = version.get()
    }

    companion object {
        /** Reads the value (under the coordinator's lock when [requireLock]) as a Data state at the current version. */
        @JvmStatic
        suspend fun f(store: L_2, requireLock: Boolean): s0_2 {
            val value = if (requireLock) store.coordinator.lock.withLock { store.reader() } else store.reader()
            return callstate.RankedStatus(value, value?.hashCode() ?: 0, store.coordinator.d())
        }
    }
}
