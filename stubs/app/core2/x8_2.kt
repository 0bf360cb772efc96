// Stand-in for Firebase Analytics' queued log-event task (obfuscated app.core2.x8_2): records the event for its app id on the worker.
package app.core2

import android.os.Bundle

class x8_2(@JvmField val a: Any?, @JvmField val b: String?, @JvmField val c: String?, @JvmField val d: Bundle?) : Runnable {
    override fun run() {
        android.util.Log.v("FA", "Logging event for $b: $c $d")
    }
}
