/*
 * Holds the settings for a VLESS+REALITY connection and renders them as an Xray JSON config:
 * toJsonConfig builds a tree of maps and lists, and appendJsonValue turns it into text. Equality
 * and hashing compare all eight constructor values through fieldValues, while toString shows none
 * of them. The companion holds fixed tunnel addresses and DNS servers, and buildSession uses them
 * to describe a tunnel session with no need for an instance.
 */
package app.vpn.tunnel

import app.core2.IpNetworkParser
import app.core2.appendJsonValue
import app.video.compress.ViewTintAndBufferHelper
import app.vpn.HostPortKey
import app.vpn.WgTunnelConfig
import kotlin.collections.G_2

/**
 * Settings needed to bring up a VLESS+REALITY tunnel through Xray-core. [fieldValues] backs
 * a content-based [equals]/[hashCode], and [toString] redacts the fields.
 */
internal class XrayTunnelConfig(
    val uuid: String,
    val host: String,
    val port: Int,
    val publicKey: String,
    val serverName: String,
    /** Optional; left out of the REALITY settings when null. */
    val shortId: String?,
    val flow: String?,
    val fingerprint: String,
) {
    /**
     * Builds the Xray-core JSON config: a TUN inbound for [tunFd] plus the VLESS+REALITY
     * outbound, serialized through [appendJsonValue].
     */
    fun toJsonConfig(tunFd: Int): String {
        val realitySettings = buildMap<String, String> {
            put("serverName", serverName)
            put("fingerprint", fingerprint)
            put("publicKey", publicKey)
            // A null shortId leaves the key out entirely rather than writing a null value.
            if (shortId != null) put("shortId", shortId)
        }

        val user = buildMap<String, String> {
            put("id", uuid)
            put("encryption", "none")
            // Encryption is always "none"; flow is added only when present.
            if (flow != null) put("flow", flow)
        }

        // The descriptor goes in as text, so tunFd 42 becomes "42" under xray.tun.fd.
        val config = mapOf(
            "log" to mapOf("loglevel" to "warning"),
            "env" to mapOf("xray.tun.fd" to "$tunFd"),
            "inbounds" to listOf(
                mapOf(
                    "tag" to "tun-in",
                    "protocol" to "tun",
                    "settings" to mapOf("name" to "arx-xray", "mtu" to 1500),
                ),
            ),
            "outbounds" to listOf(
                mapOf(
                    "tag" to "proxy",
                    "protocol" to "vless",
                    "settings" to mapOf(
                        "vnext" to listOf(
                            mapOf(
                                "address" to host,
                                "port" to port,
                                "users" to listOf(user),
                            ),
                        ),
                    ),
                    "streamSettings" to mapOf(
                        "network" to "tcp",
                        "security" to "reality",
                        "realitySettings" to realitySettings,
                    ),
                ),
            ),
        )

        return buildString { appendJsonValue(this, config) }
    }

    /**
     * Nulls take part in the list comparison, so two configs that both have a null shortId still
     * match.
     */
    private fun fieldValues() = listOf(
        uuid, host, port, publicKey, serverName, shortId, flow, fingerprint,
    )

    override fun equals(other: Any?): Boolean =
        other is XrayTunnelConfig && fieldValues() == other.fieldValues()

    override fun hashCode(): Int = fieldValues().hashCode()

    /**
     * Keeps uuid and publicKey out of logs and error messages.
     */
    override fun toString(): String = "XrayTunnelConfig(<redacted>)"

    /**
     * Each parse result is forced with !!, so an unparsable address throws when the companion
     * initializes.
     */
    companion object {
        /** Fixed addresses assigned inside the tunnel. */
        private val addresses = listOf<HostPortKey>(
            IpNetworkParser.parse("10.99.0.1/30")!!,
            IpNetworkParser.parse("fd00:2017:a4b:1::1/64")!!,
        )

        private val dnsServers = listOf(
            "1.1.1.1",
            "2606:4700:4700::1111",
        )

        /**
         * Every call builds a new object from the same shared lists, and only sessionName varies.
         * The value 1500 matches the mtu of the tun inbound.
         */
        fun buildSession(sessionName: String): ViewTintAndBufferHelper = ViewTintAndBufferHelper(
            sessionName = sessionName,
            addresses = addresses,
            routes = WgTunnelConfig.DEFAULT_ROUTES,
            dnsServers = dnsServers,
            searchDomains = G_2.d,
            value = 1500,
        )
    }
}
