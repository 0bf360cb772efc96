// Stand-in for Coil's Scale (named app.size.Edge in the tree): which extreme an open side takes, the smallest or the largest.
package app.size

enum class Edge { MIN, MAX }
