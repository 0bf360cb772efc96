// Stand-in for a Play services looper registration (named core.LoopHolder): its factory's registry and monitor, and the handler thread and executor it runs on.
package core

import android.os.HandlerThread
import java.util.concurrent.Executor

class LoopHolder(@JvmField val factory: Factory, @JvmField val handlerThread: HandlerThread?, @JvmField val executor: Executor) {
    class Factory(@JvmField val registry: Registry, @JvmField val monitor: Monitor)

    /** What the factory has handed out, guarded by [lock]. */
    class Registry {
        @JvmField val lock = Any()
        @JvmField val items = ArrayList<Any?>()
        @JvmField val keys = HashSet<Any?>()
        @JvmField val handlers = HashMap<Any?, Any?>()
        @JvmField val records = ArrayList<Any?>()
        @JvmField var count = 0
    }

    /** Counts the events seen since the last reset. */
    class Monitor {
        @Volatile var events = 0

        fun reset() {
            events = 0
        }
    }
}
