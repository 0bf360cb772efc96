// Stand-in for CameraX's SynchronizedCaptureSessionBaseImpl (the capture session, named app.camera.CameraSession by GrapheneUpdateHandler and DeviceAdapter; kept apart from the surface-combination twin).
package app.camera.session

import android.os.Handler
import android.util.Log
import com.google.common.util.concurrent.ListenableFuture
import concurrent.FutureCompleter
import surface.SharedSurface

class CameraSession(
    @JvmField val registry: SessionRegistry,
    @JvmField val handler: Handler,
    @JvmField val quirks: SessionQuirks,
    @JvmField val listener: SessionListener,
) {
    @JvmField val lock = Any()
    @JvmField var openerDisabled = false
    lateinit var openFuture: ListenableFuture<Any>
    @JvmField var openCompleter: FutureCompleter? = null
    @JvmField var heldSurfaces: List<SharedSurface>? = null
    var pendingSurfaces: List<SharedSurface>?
        get() = heldSurfaces
        set(value) { heldSurfaces = value }

    fun debugLog(message: String) {
        Log.d("SyncCaptureSessionBase", "[$this] $message")
    }

    fun close() {
        synchronized(registry.lock) {
            registry.openingSessions.remove(this)
            registry.closingSessions.add(this)
        }
    }
}

/** CameraX's CaptureSessionRepository: the sessions opening, open and closing. */
class SessionRegistry {
    @JvmField val lock = Any()
    @JvmField val openingSessions = LinkedHashSet<CameraSession>()
    @JvmField val closingSessions = LinkedHashSet<CameraSession>()

    fun sessions(): ArrayList<CameraSession> = synchronized(lock) { ArrayList(openingSessions + closingSessions) }
}

/** The session quirks: whether opening a session first closes the others. */
class SessionQuirks(@JvmField val closeOthersOnOpen: Boolean)

/** The session's state callback, told when the session is closed. */
class SessionListener(private val onClosed: () -> Unit) {
    fun notifyClosed() = onClosed()
}
