// Stand-in for the map of live session entries (named session.SessionMap in the tree).
package session

typealias SessionMap = MutableMap<Any?, SessionEntry>
