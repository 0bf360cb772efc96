package link

import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.vpn.TunnelEstablisher
import app.video.compress.ViewTintAndBufferHelper

/** Builds the Xray service's VPN interface from a session spec, as the WireGuard service's establisher does; null when the system refuses it. */
class ServiceLink(val service: VpnService) {

    fun establish(spec: ViewTintAndBufferHelper): ParcelFileDescriptor? =
        TunnelEstablisher(service).establish(spec)?.first as ParcelFileDescriptor?
}
