// Stand-in for Coil's Scale (named app.size.Edge in the tree): fill the target box or fit inside it.
package app.size

enum class Edge { FILL, FIT }
