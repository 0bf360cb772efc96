// Stand-in for a plugin's event stream holder (sinks.SinkHolder, stream.StreamWrapper, relay.SinkForwarder):
// the holder keeps the current sink and update() sends it the latest value.
package sinks

class SinkHolder {
    @JvmField var sink: relay.SinkForwarder? = null
    @JvmField var latest: Any? = null

    fun update() {
        val value = latest ?: return
        sink?.send(value)
    }
}
