// Stand-in for a library session handle closed on its executor (named session.SessionHandle in the tree).
package session

typealias SessionHandle = java.io.Closeable
