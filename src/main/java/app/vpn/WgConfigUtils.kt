package app.vpn

import app.core2.Base64Codec

internal object WgConfigUtils {
    val INTERFACE_KEYS = setOf("privatekey", "listenport", "address", "dns", "")
    val PEER_KEYS = setOf("publickey", "presharedkey", "allowedips", "endpoint", "persistentkeepalive")

    /** Addressing and routing keys. */
    val ROUTING_KEYS = setOf("address", "allowedips", "dns")

    val PATTERN = Regex("")

    /** Validates a base64-encoded WireGuard key (32 bytes = 44 chars). */
    fun isValidKey(key: String): Boolean =
        key.length == 44 && key.endsWith("=") &&
            (Base64Codec.decodeOrNull(key)?.size ?: 0) == 32

    /** Splits a comma-separated value into trimmed, non-empty items. */
    fun splitList(value: String): List<String> =
        value.split(",").map { it.trim() }.filter { it.isNotEmpty() }

}
