// Stand-in for a Compose picker's launched block (named app.picker.PickerRoutine in the tree): settles the state; the continuation slot is unused.
package app.picker

import app.async.Launcher
import app.picker.state.PickerState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class PickerRoutine(@JvmField val state: PickerState, completion: Continuation<*>?) : Launcher.Routine {
    override suspend fun run(scope: CoroutineScope) {
        state.settle()
    }
}
