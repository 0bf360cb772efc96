// Stand-in for a Compose picker's state (named app.picker.state.PickerState in the tree): the settling its coroutine runs.
package app.picker.state

interface PickerState {
    suspend fun settle()
}
