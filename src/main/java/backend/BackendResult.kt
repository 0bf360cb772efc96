package backend

import android.net.Network
import android.net.VpnService
import app.mtls.ControlSession
import app.mtls.MtlsIdentity
import app.mtls.SessionStoreException
import android.os.ParcelFileDescriptor
import app.share2.VpnActionAdapter
import app.vpn.MultiRoleHandler
import app.vpn.NativeBridge
import app.vpn.TunnelError
import app.vpn.TunnelEstablisher
import app.vpn.WgFailureException
import app.vpn.WgTunnelConfig
import javax.net.ssl.SSLSocketFactory

/**
 * Four roles, by constructor: the established VPN interface ([kind], its descriptor in [first],
 * the establisher in [second]); a loaded tunnel config with the id of its key ([first], [second]);
 * the WireGuard engine that opens tunnels (establisher, natives bridge, and a third value kept as
 * given); and the way out to the control server (the current underlying network, the TLS socket
 * factory presenting a session's client certificate).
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

    constructor(network: () -> Any?, factory: (MtlsIdentity) -> SSLSocketFactory?) : this(0, network, factory)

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

    /** A stop with no tunnel left to close: the service the engine serves stops. */
    fun stop() {
        (first as TunnelEstablisher).service.stopSelf()
    }

    @Suppress("UNCHECKED_CAST")
    fun currentNetwork(): Network? = (first as () -> Any?)() as Network?

    /** The socket factory for [session]'s mTLS identity; throws when the identity is unusable. */
    @Suppress("UNCHECKED_CAST")
    fun authorize(session: ControlSession): SSLSocketFactory =
        (second as (MtlsIdentity) -> SSLSocketFactory?)(session.mtls)
            ?: throw SessionStoreException("the mTLS identity is unusable")

    /** The engine's sockets are protected through the service, so they bypass the tunnel. */
    private fun protector(establisher: TunnelEstablisher) =
        VpnActionAdapter(1, establisher.service, VpnService::class.java, "protect", "protect(I)Z", 0, 0)
}
