package app.vpn

import app.core2.HostValidator
import app.core2.IpNetworkParser
import app.video.compress.ViewTintAndBufferHelper

/**
 * Structured WireGuard tunnel description; toString deliberately holds no
 * key data.
 */
internal class WgTunnelConfig(
    val privateKey: String,
    val addresses: ArrayList<HostPortKey>,
    val dns: List<String>,
    val mtu: Int?,
    val listenPort: Int?,
    val peers: ArrayList<PeerConfig>,
) {
    /**
     * Android-session half: addresses, full-tunnel routes, DNS entries split
     * into IP servers and search domains, MTU defaulting to 1280.
     */
    fun toSpec(sessionName: String): ViewTintAndBufferHelper {
        // An entry is a DNS server only if it parses as an IP address; every other entry becomes a
        // search domain, so each entry lands in exactly one list.
        val dnsServers = dns.filter { HostValidator.isValidIpAddress(it) }
        val searchDomains = dns.filterNot { HostValidator.isValidIpAddress(it) }
        return ViewTintAndBufferHelper(
            sessionName = sessionName,
            addresses = addresses,
            routes = DEFAULT_ROUTES,
            dnsServers = dnsServers,
            searchDomains = searchDomains,
            value = mtu ?: 1280,
        )
    }

    /**
     * Adapter half: keys, endpoints and allowed IPs in UAPI form. Peers are
     * written in the order they are held.
     */
    fun toConfigString(): String = buildString {
        // In UAPI, interface keys come first and each public_key line opens a new peer block that
        // the following keys belong to.
        appendLine("private_key=${NativesMatch.escapeValue(privateKey)}")
        listenPort?.let { appendLine("listen_port=$it") }
        // replace_peers drops every peer not listed after it, so an empty peers list removes them
        // all.
        appendLine("replace_peers=true")
        peers.forEach { peer ->
            appendLine("public_key=${NativesMatch.escapeValue(peer.publicKey)}")
            peer.presharedKey?.let { appendLine("preshared_key=${NativesMatch.escapeValue(it)}") }
            peer.endpoint?.let { ep ->
                val formatted = if (ep.ipv6) "[${ep.host}]:${ep.port}" else "${ep.host}:${ep.port}"
                appendLine("endpoint=$formatted")
            }
            peer.persistentKeepalive?.let { appendLine("persistent_keepalive_interval=$it") }
            // Must precede the allowed_ip lines so this peer's earlier ranges are replaced rather
            // than added to.
            appendLine("replace_allowed_ips=true")
            peer.allowedIps.forEach { appendLine("allowed_ip=$it") }
        }
    }

    override fun toString(): String = "WgTunnelConfig(<redacted>)"

    companion object {
        /**
         * Full-tunnel routes for IPv4 and IPv6; the !! holds because the literals are fixed.
         */
        internal val DEFAULT_ROUTES = listOf(
            IpNetworkParser.parse("0.0.0.0/0")!!,
            IpNetworkParser.parse("::/0")!!,
        )
    }
}
