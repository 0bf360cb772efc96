// Stand-in for the callback a stream host hands out: the host whose state it updates.
package stream

class StreamCallback(@JvmField val host: Host) {
    class Host(@JvmField var state: Any?)
}
