package app.share2

import android.net.VpnService
import app.mtls.MtlsIdentity
import app.tunnel.EventRecorder
import app.tunnel.TunnelEvent
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/**
 * The bound one-argument function references of the VPN services, by [kind]: 0 protects a socket
 * of the receiving VpnService; 9, 10 and 12 emit a tunnel event through the receiving recorder;
 * 11 is the Xray service's mTLS socket factory.
 */
class VpnActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (e as VpnService).protect(p1 as Int)
        11 -> (e as ArxXrayPlacementVpnService).mtlsFactory(p1 as MtlsIdentity)
        else -> (e as EventRecorder).emit(p1 as TunnelEvent)
    }
}
