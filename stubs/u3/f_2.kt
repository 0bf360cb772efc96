// Stand-in for Media3's DashMediaSource (obfuscated u3.f_2): the manifest load state and the callbacks of its loader.
package u3

import android.net.Uri
import android.os.Handler
import java.io.IOException

abstract class f_2 {
    @JvmField var h0: EventDispatcher = EventDispatcher()
    @JvmField var x0: v3.c_2? = null
    @JvmField var D0: Long = -9223372036854775807L
    @JvmField var C0: Int = 0
    @JvmField var d0: RetryPolicy = RetryPolicy()
    @JvmField var u0: Handler = Handler(android.os.Looper.getMainLooper())
    @JvmField var m0: Runnable = Runnable { }
    @JvmField var t0: IOException? = null
    @JvmField var y0: Boolean = true
    @JvmField var z0: Long = 0
    @JvmField var A0: Long = 0
    @JvmField var E0: Int = 0
    @JvmField val k0 = Any()
    @JvmField var v0: Uri? = null
    @JvmField var B0: Long = -9223372036854775807L

    abstract fun z(loadable: L3.r_2, elapsedMs: Long, loadDurationMs: Long)
    abstract fun A(error: IOException)
    abstract fun y()
    abstract fun C(timing: v3.c_2.Timing, parser: Any)
    abstract fun B(scheduleRefresh: Boolean)

    /** MediaSourceEventListener.EventDispatcher: h = load started, d = completed, g = error. */
    open class EventDispatcher {
        open fun h(info: H3.u_2, dataType: Int, trackType: Int, format: Any?, reason: Int, data: Any?, startUs: Long, endUs: Long, retryCount: Int) {}
        open fun d(info: H3.u_2, dataType: Int) {}
        open fun g(info: H3.u_2, dataType: Int, error: IOException, wasCanceled: Boolean) {}
    }

    /** LoadErrorHandlingPolicy: o = the minimum loadable retry count for a data type. */
    open class RetryPolicy {
        open fun o(dataType: Int): Int = if (dataType == 7) 6 else 3
    }
}
