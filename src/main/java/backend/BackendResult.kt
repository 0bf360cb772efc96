package backend

import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.share2.VpnActionAdapter
import app.vpn.MultiRoleHandler
import app.vpn.NativeBridge
import app.vpn.TunnelError
import app.vpn.TunnelEstablisher
import app.vpn.WgFailureException
import app.vpn.WgTunnelConfig

/**
 * Three roles, by constructor: the established VPN interface ([kind], its descriptor in [first],
 * the establisher in [second]); a loaded tunnel config with the id of its key ([first], [second]);
 * and the WireGuard engine that opens tunnels (establisher, natives bridge, and a third value kept as given).
 */
class BackendResult {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = null
    }

    constructor(first: Any?, second: Any?) : this(0, first, second)

    constructor(establisher: Any?, bridge: Any?, protect: Any?) {
        kind = 0
        first = establisher
        second = bridge
        third = protect
    }

    /**
     * Establishes the interface named [interfaceName] for [config] and turns WireGuard on over it.
     * Throws when the system refuses the interface; an engine that fails to turn on is returned
     * as the handle's failure, with the interface still open for the caller to release.
     */
    @Throws(WgFailureException::class)
    internal fun createTunnel(config: WgTunnelConfig, interfaceName: String): MultiRoleHandler {
        val establisher = first as TunnelEstablisher
        val tun = establisher.establish(config.toSpec(interfaceName))
            ?: throw WgFailureException(TunnelError.TUN_ESTABLISH_FAILED, "the system did not establish the VPN interface")
        val fd = (tun.first as ParcelFileDescriptor).fd
        val engine = try {
            (second as NativeBridge).runCommand(interfaceName, fd, config.toConfigString(), protector(establisher))
        } catch (failure: WgFailureException) {
            return MultiRoleHandler(tun, failure, null)
        }
        return MultiRoleHandler(tun, null, engine)
    }

    /** The engine's sockets are protected through the service, so they bypass the tunnel. */
    private fun protector(establisher: TunnelEstablisher) =
        VpnActionAdapter(1, establisher.service, VpnService::class.java, "protect", "protect(I)Z", 0, 0)
}
