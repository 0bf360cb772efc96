// Stand-in for the crash reporter's holder of the app context (named core.ContextHolder in the tree).
package core

class ContextHolder(@JvmField val context: Any?)
