package audio.encode

import io.flutter.plugin.common.EventChannel

/** The call audio tap: holds the sink of call_audio_tap/frames while Dart listens. */
class AudioTap : EventChannel.StreamHandler {
    @Volatile
    var sink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}
