// Stand-in for the scope a reducer runs in (named reducer.ReducerScope in the tree): the state it folds into.
package reducer

open class ReducerScope(@JvmField var state: Any? = null)
