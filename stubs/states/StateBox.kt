// Stand-in for a library's mutable state cell (named states.StateBox in the tree).
package states

class StateBox(@JvmField var value: Any?)
