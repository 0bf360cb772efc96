// Stand-in for CameraX's processing surfaces (named app.processing.* in the tree): the completers their futures wait on.
package app.processing

import app.futures.Completer

class OutputSurface {
    @JvmField var closeCompleter: Completer? = null
}

class PendingSurface {
    @JvmField var completer: Completer? = null
}
