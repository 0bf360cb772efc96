package link

import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.vpn.HostPortKey
import app.video.compress.ViewTintAndBufferHelper

/** Builds the Xray service's VPN interface from a session spec; null when the system refuses it. */
class ServiceLink(val service: VpnService) {

    fun establish(spec: ViewTintAndBufferHelper): ParcelFileDescriptor? {
        val builder = service.Builder()
            .setSession(spec.pool)
            .setMtu(spec.maxQueued)
        for (address in spec.freeBuffers) builder.addAddress(address.host, address.port)
        for (route in spec.target as List<HostPortKey>) builder.addRoute(route.host, route.port)
        for (dns in spec.queue) builder.addDnsServer(dns)
        for (domain in spec.pending) builder.addSearchDomain(domain)
        return builder.establish()
    }
}
