package app.vpn

import android.net.VpnService
import app.video.compress.ViewTintAndBufferHelper
import backend.BackendResult

/**
 * Builds the Android VPN interface described by a session spec; returns null
 * when the system does not establish it.
 */
class TunnelEstablisher(val service: VpnService) {

    fun establish(spec: ViewTintAndBufferHelper): BackendResult? {
        // Session name and MTU come from the spec; toSpec defaults the MTU to 1280.
        val builder = service.Builder()
            .setSession(spec.pool)
            .setMtu(spec.maxQueued)
        for (address in spec.freeBuffers) builder.addAddress(address.host, address.port)
        for (route in spec.target as List<HostPortKey>) builder.addRoute(route.host, route.port)
        for (dns in spec.queue) builder.addDnsServer(dns)
        for (domain in spec.pending) builder.addSearchDomain(domain)
        // establish() returns null when the system does not grant the interface, for example when
        // the app is not prepared as the VPN; that null is passed on.
        val tun = builder.establish() ?: return null
        return BackendResult(22, tun, this)
    }
}
