// Stand-in for CameraX's RequestWithCallback (named pipeline.CaptureCallback): the state of one capture request and the
// TakePictureRequest (pipeline.PictureRequest) whose app callbacks it answers.
package pipeline

import app.futures.Completer

class CaptureCallback(@JvmField val request: State) {
    class State(@JvmField val dispatcher: PictureRequest) {
        @Volatile @JvmField var isAborted = false
        @JvmField val captureCompleter = Completer()
        @JvmField val completeCompleter = Completer()

        /** Marks the request complete; it then takes no further results. */
        fun markCaptured() {
            captureCompleter.set(null)
            completeCompleter.set(null)
        }
    }
}
