// Stand-in for BackEvent.getFrameTimeMillis, which API 36 adds and the SDK 35 jar lacks: read from the running framework.
package app.core2

import android.window.BackEvent

val BackEvent.frameTimeMillis: Long
    get() = BackEvent::class.java.getMethod("getFrameTimeMillis").invoke(this) as Long
