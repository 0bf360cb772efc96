// Stand-in for AndroidX DataStore's in-memory cache start (named stateflow.DataStoreReads in the tree): a state flow holding the initial state.
package stateflow

import kotlinx.coroutines.flow.MutableStateFlow

object DataStoreReads {
    @JvmStatic
    fun stateOf(initial: Any?): MutableState = MutableStateFlow(initial)
}
