// Stand-in for DataTransport's Transformer as Firebase Sessions uses it (named app.transport.EventTransformer in the tree).
package app.transport

interface EventTransformer {
    fun encodeSessionEvent(eventArg: Any?): ByteArray
}
