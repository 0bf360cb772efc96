package com.landevan.pro

import android.app.Activity
import android.os.Build
import com.google.crypto.tink.internal.u_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * Screen capture detection for one activity (Android 14 and later): while a token is active, each
 * capture of the activity is sent to Dart as onScreenshot on [channel].
 */
class ScreenshotSession(val activity: Activity, val channel: MethodChannel) {
    var released = false
    var activeToken: Activity.ScreenCaptureCallback? = null

    /** Registers a capture callback unless one is active; false where the system has none. */
    fun start(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return false
        if (activeToken == null) {
            val token = Activity.ScreenCaptureCallback { channel.invokeMethod("onScreenshot", null) }
            activity.registerScreenCaptureCallback(activity.mainExecutor, token)
            activeToken = token
            released = false
        }
        return true
    }

    /** Unregisters [token] if it is the active one; the session then counts as released. */
    fun release(token: Activity.ScreenCaptureCallback) {
        if (token !== activeToken) return
        activeToken = null
        released = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.unregisterScreenCaptureCallback(token)
        }
    }
}

/**
 * The screenshot handler MainActivity keeps: v is its [ScreenshotSession], w the method channel
 * arx.security/screenshot_detection (start, stop) whose handler drives it.
 */
fun u_2(activity: Activity, messenger: BinaryMessenger): u_2 {
    val channel = MethodChannel(messenger, "arx.security/screenshot_detection")
    val session = ScreenshotSession(activity, channel)
    channel.setMethodCallHandler { call, result ->
        when (call.method) {
            "start" -> result.success(session.start())
            "stop" -> {
                session.activeToken?.let { session.release(it) }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
    return u_2(null, null, null).apply {
        v = session
        w = channel
    }
}
