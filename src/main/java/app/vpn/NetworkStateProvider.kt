package app.vpn

import app.tunnel.AvailabilitySnapshot
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import engines.NetworkStatusSource

/** The WireGuard service's underlying-network status, as its network monitor last saw it. */
class NetworkStateProvider(val service: ArxPlacementVpnService) : NetworkStatusSource {
    override fun underlyingStatus(): AvailabilitySnapshot? = service.networkMonitor.snapshot()
}
