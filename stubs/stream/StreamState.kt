// Stand-in for a stream host's state: its controller and the current stream name.
package stream

class StreamState(@JvmField val controller: StreamController) {
    @JvmField var currentName: String? = null
}
