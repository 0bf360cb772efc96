// Stand-in for AndroidX credentials' executor hand-off (named app.callbacks.DispatchTask in the tree): kind 0 gives the response to the callback.
package app.callbacks

import app.events.RequestEvent
import app.listeners.AudioRequest

class DispatchTask(private val request: AudioRequest, private val event: RequestEvent, private val kind: Int) : Runnable {
    override fun run() {
        request.onResult(event)
    }
}
