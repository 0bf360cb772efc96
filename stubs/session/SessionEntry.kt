// Stand-in for a library session entry released with its registry (named session.SessionEntry in the tree).
package session

fun interface SessionEntry {
    fun release()
}
