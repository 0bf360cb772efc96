// Stand-in for a library's readiness callback (named handlers.ValueHandler in the tree).
package handlers

interface ValueHandler {
    fun onReady()
}
