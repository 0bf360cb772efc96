package app.requests

/** A method call received on a channel, handed to the request handler that serves it. */
class ChannelRequest(val method: String, val arguments: Any?)

/** Serves the requests of one channel. */
fun interface RequestHandler {
    fun handle(request: ChannelRequest)
}
