// Stand-in for an image library's suspending fetch (named app.popup.EngineConfigTask), called with the caller's continuation.
package app.popup

import app.coroutines.ResumeHandle

interface EngineConfigTask {
    fun fetchWithOptions(continuation: ResumeHandle): Any?
}
