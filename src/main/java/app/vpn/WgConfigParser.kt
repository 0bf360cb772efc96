package app.vpn

import app.core2.Base64Codec
import app.core2.HostValidator
import app.core2.IpNetworkParser
import app.core2.parseEndpoint

/**
 * Parses a wg-quick client config ([Interface] then [Peer] sections of "Key = value" lines) into a
 * [WgTunnelConfig]. Refusals throw [WgException] with the reason code.
 */
internal object WgConfigParser {
    fun parse(text: String): WgTunnelConfig {
        var section: String? = null
        val iface = LinkedHashMap<String, String>()
        val peers = ArrayList<LinkedHashMap<String, String>>()
        for (raw in text.lines()) {
            val line = raw.substringBefore('#').trim()
            if (line.isEmpty()) continue
            if (line.startsWith("[")) {
                section = when (line.lowercase()) {
                    "[interface]" -> if (section == null) "interface" else throw WgException("interface_not_first")
                    "[peer]" -> "peer".also { peers += LinkedHashMap() }
                    else -> throw WgException("unknown_section")
                }
                continue
            }
            val eq = line.indexOf('=')
            if (eq <= 0) throw WgException("malformed_line")
            val key = line.substring(0, eq).trim().lowercase().replace(" ", "")
            val value = line.substring(eq + 1).trim()
            val target = when (section) {
                "interface" -> iface.also { if (key !in WgConfigUtils.INTERFACE_KEYS) throw WgException("unknown_key") }
                "peer" -> peers.last().also { if (key !in WgConfigUtils.PEER_KEYS) throw WgException("unknown_key") }
                else -> throw WgException("missing_interface")
            }
            if (target.put(key, value) != null) throw WgException("duplicate_key")
        }
        if (section == null) throw WgException("missing_interface")
        if (peers.isEmpty()) throw WgException("no_peers")
        val privateKey = iface["privatekey"]?.takeIf(WgConfigUtils::isValidKey)?.let(::hex) ?: throw WgException("invalid_private_key")
        val addresses = networks(iface["address"] ?: throw WgException("missing_address"), "invalid_address")
        val dns = iface["dns"]?.let(WgConfigUtils::splitList).orEmpty()
        if (dns.any { !HostValidator.isValidIpAddress(it) && !HostValidator.isValidHostname(it) }) throw WgException("invalid_dns")
        val listenPort = iface["listenport"]?.let { it.toIntOrNull()?.takeIf { p -> p in 1..65535 } ?: throw WgException("invalid_listen_port") }
        return WgTunnelConfig(privateKey, addresses, dns, null, listenPort, ArrayList(peers.map(::peer)))
    }

    private fun peer(fields: Map<String, String>): PeerConfig {
        val publicKey = fields["publickey"]?.takeIf(WgConfigUtils::isValidKey)?.let(::hex) ?: throw WgException("invalid_public_key")
        val preshared = fields["presharedkey"]?.also { if (!WgConfigUtils.isValidKey(it)) throw WgException("invalid_preshared_key") }?.let(::hex)
        val endpoint = fields["endpoint"]?.let {
            val (parsed, error) = parseEndpoint(it, false)
            parsed ?: throw WgException(error ?: "endpoint_invalid")
        }
        val keepalive = fields["persistentkeepalive"]?.let {
            it.toIntOrNull()?.takeIf { s -> s in 0..65535 } ?: throw WgException("invalid_keepalive")
        }
        val allowed = networks(fields["allowedips"] ?: throw WgException("missing_allowed_ips"), "invalid_allowed_ips")
        return PeerConfig(publicKey, preshared, allowed, endpoint, keepalive)
    }

    /** UAPI takes keys as lowercase hex, where the config file has them in base64. */
    private fun hex(key: String): String = Base64Codec.decodeOrNull(key)!!.joinToString("") { "%02x".format(it) }

    private fun networks(value: String, code: String): ArrayList<HostPortKey> =
        WgConfigUtils.splitList(value).mapTo(ArrayList()) { IpNetworkParser.parse(it) ?: throw WgException(code) }
            .also { if (it.isEmpty()) throw WgException(code) }
}
