package app.tunnel

import app.callbacks.SwitchedCallback
import app.channel.TunnelPlatformResult
import app.errors.InternalErrorReporter
import app.host.TunnelHost
import app.vpn.VpnPortRouter
import placement.ProfileAwareStorage

/**
 * The tunnel bridge's method dispatch as VpnTunnelBridge builds it: each call goes to
 * [VpnTunnelBridge2.dispatch] and its answer to the reply; errors it did not expect go to [log].
 */
class VpnTunnelBridgeWire(
    host: TunnelHost<VpnTunnelPlugin2>,
    router: VpnPortRouter,
    storage: ProfileAwareStorage,
    val log: (String, Throwable) -> Any?,
) {
    /** The port router the bridge's engine requests go to. */
    val controller: VpnPortRouter = router

    private val dispatcher = VpnTunnelBridge2(
        host,
        router,
        storage,
        onInternalError = InternalErrorReporter { message, error -> log(message, error) },
    )

    @Suppress("UNCHECKED_CAST")
    fun handle(method: String, args: Map<*, *>, reply: SwitchedCallback) {
        dispatcher.dispatch(method, args as Map<String, Any?>, TunnelPlatformResult { reply.invoke(it) })
    }
}
