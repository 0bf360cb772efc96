// Stand-in for a plugin's event stream handler (named streams.StreamHandler): keeps the sink while Dart listens.
package streams

import io.flutter.plugin.common.EventChannel

open class StreamHandler : EventChannel.StreamHandler {
    @JvmField var sink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}
