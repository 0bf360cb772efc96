// Stand-in for the coroutines library's MutableStateFlow factory (named states.StateFactory in the tree).
package states

import kotlinx.coroutines.flow.MutableStateFlow

object StateFactory {
    @JvmStatic
    fun of(initial: Any?): MutableStateFlow<Any?> = MutableStateFlow(initial)
}
