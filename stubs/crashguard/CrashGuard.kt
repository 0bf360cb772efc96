// Stand-in for Facebook's CrashShieldHandler (named crashguard.CrashGuard in the tree): an object that threw once is blocked from running again.
package crashguard

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
    private val crashing: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    @Synchronized
    fun isBlocked(o: Any): Boolean = o in crashing

    @JvmStatic
    @Synchronized
    fun handle(e: Throwable, o: Any) {
        crashing.add(o)
        Log.w("CrashShieldHandler", e)
    }
}
