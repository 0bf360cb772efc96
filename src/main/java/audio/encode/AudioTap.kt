package audio.encode

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The call audio tap: holds the sink of call_audio_tap/frames while Dart listens, and takes the
 * call_audio_tap method calls (through DispatchAdapter kind 30). No code names those methods, so each answers not implemented.
 */
class AudioTap : EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    @Volatile
    var sink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = result.notImplemented()
}
