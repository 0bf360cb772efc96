// Stand-in for kotlinx.coroutines' ReadonlyStateFlow (what asStateFlow returns): d is the state it shows read-only.
package app.flow

import kotlinx.coroutines.flow.StateFlow

class ReadonlyState<T>(@JvmField val d: StateFlow<T>) : StateFlow<T> by d
