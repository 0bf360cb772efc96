// Stand-in for Flutter's KeyEventChannel response handler (named replies.ReplyBridge in the tree): hands the framework's answer to the event's callback.
package replies

import platform.ReplyState

class ReplyBridge(@JvmField val state: ReplyState, @JvmField val kind: Int) {
    fun onFrameworkResponse(handled: Boolean) {
        state.complete(handled)
    }
}
