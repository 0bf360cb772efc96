// Stand-in for a library's focus callback (named app.popup.CallState): told of focus changes.
package app.popup

interface CallState {
    fun onFocusChanged(focusState: Int)
}
