// Stand-in for Coil's Scale (named app.size.Edge in the tree): MIN fills the target box (an open side is Int.MIN_VALUE), MAX fits inside it (Int.MAX_VALUE).
package app.size

enum class Edge { MIN, MAX }
