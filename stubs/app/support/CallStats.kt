// Stand-in for AndroidX tracing's Trace (named app.support.CallStats): record ends the async trace section of a method name and cookie.
package app.support

import android.os.Build
import android.os.Trace

object CallStats {
    @JvmStatic
    fun record(cookie: Int, methodName: String) {
        if (Build.VERSION.SDK_INT >= 29) Trace.endAsyncSection(methodName, cookie)
    }
}
