// Stand-in for a library receiver (named events.EventReceiver) of timed messages, told when they end.
package events

interface EventReceiver {
    fun onReceive(time: Long, message: String)

    fun onFinished()
}
