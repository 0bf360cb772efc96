// Stand-in for a library value consumer (named consumers.ValueConsumer; Consumer.accept).
package consumers

fun interface ValueConsumer {
    fun accept(value: Any?)
}
