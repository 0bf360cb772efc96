// Stand-in for the camera plugin's surface-producer event sink (named app.camera.CvEventSink): released on cleanup.
package app.camera

import app.futures.Completer

open class CvEventSink {
    @JvmField val completion: Completer = Completer()
    @JvmField var released: Boolean = false
    open fun release() { released = true }
}
