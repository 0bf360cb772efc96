// Stand-in for the forwarder a stream holder sends through (relay.SinkForwarder): passes values to the Flutter event sink.
package relay

class SinkForwarder(@JvmField val sink: ge.h_2) {
    fun send(value: Any?) {
        sink.success(value)
    }
}
