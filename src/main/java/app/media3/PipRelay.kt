package app.media3

import com.google.crypto.tink.internal.u_2
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The engine's system_pip handler: i is the attached activity, v its PictureInPicturePlugin, w the
 * last call that arrived while no plugin was attached, replayed by the next activity.
 */
class PipRelay : u_2(null, "com.landevan.pro/system_pip", null), MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val handler = v as MethodChannel.MethodCallHandler?
        if (handler != null) {
            handler.onMethodCall(call, result)
        } else {
            w = call
            result.success(null)
        }
    }
}
