package engine

import android.net.VpnService

/** Where the Xray core finds the running service and the callback that protects its sockets. */
object ProtectRegistry {
    @Volatile var service: VpnService? = null
    @Volatile var protect: ((Any?) -> Any?)? = null
}

/** Why the Xray engine cannot run. */
enum class FailureKind {
    ENGINE_UNAVAILABLE,
}
