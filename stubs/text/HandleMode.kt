// Stand-in for Compose's HandleState (named text.HandleMode in the tree): which text handles show.
package text

enum class HandleMode { None, Selection, Cursor }
