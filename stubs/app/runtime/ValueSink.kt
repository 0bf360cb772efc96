// Stand-in for the element consumer a ScatterSet's forEach calls (named app.runtime.ValueSink in the tree).
package app.runtime

fun interface ValueSink {
    fun consume(value: Any?)
}
