// Stand-in for CameraX's CameraRepository (named app.camera.impl.CameraCatalog in the tree): the completer of its deinit, kept under its lock.
package app.camera.impl

import app.futures.Completer

class CameraCatalog {
    @JvmField val lock = Any()
    @JvmField var deinitCompleter: Completer? = null
}
