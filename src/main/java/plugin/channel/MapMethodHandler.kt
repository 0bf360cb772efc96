package plugin.channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Hands each call to the handler registered under its method name; other names are not implemented. */
abstract class MapMethodHandler : MethodChannel.MethodCallHandler {
    abstract fun getHandlers(): Map<String, *>

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val handler = getHandlers()[call.method] as MethodChannel.MethodCallHandler?
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}
