// Stand-in for a stream's info as the stream callback gets it: its id and its metadata.
package stream

class StreamInfo(private val id: String, private val metadata: Any?) {
    fun id(): String = id

    fun metadata(): Any? = metadata
}
