/*
 * Holds one peer's keys, allowed IPs, optional endpoint and keepalive.
 */
package app.vpn

internal class PeerConfig(
    val publicKey: String,
    val presharedKey: String?,
    val allowedIps: ArrayList<HostPortKey>,
    val endpoint: WgEndpoint?,
    val persistentKeepalive: Int?,
)
