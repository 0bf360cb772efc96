// Stand-in for kotlinx.coroutines.flow.MutableStateFlow(value) (project copy flow.StateFlows.create).
package flow

import kotlinx.coroutines.flow.MutableStateFlow

object StateFlows {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
