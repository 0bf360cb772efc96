/*
 * Adapts the VPN service to two roles. It reports the underlying network status straight from the
 * service's network monitor, and that status may be null. It also builds messenger-backed session
 * clients whose callback is bound to the service and to the given query.
 */
package app.vpn.tunnel

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

import command.CommandCallback
import command.CommandSession
import command.SessionClientFactory

import core.UnderlyingNetworkStatus

import engines.NetworkStatusSource

import host.ClientHandle

import messaging.MessengerClient

class VpnNetworkAdapter(
    val service: ArxXrayPlacementVpnService
) : NetworkStatusSource, SessionClientFactory {
    override fun underlyingStatus(): UnderlyingNetworkStatus? {
        return service.networkMonitor.snapshot()
    }

    override fun createClient(query: CommandSession): ClientHandle {
        return ClientHandle(MessengerClient(CommandCallback(9, service, query)))
    }
}
