// Stand-in for a Consumer-style result listener (named app.listeners.ResultListener in the tree).
package app.listeners

interface ResultListener {
    fun accept(packet: Any?)
}
