/*
 * Builds BridgeException values, each with a fixed error code, a message and an optional reason
 * detail, and turns an untyped keyScope map into a normalized KeyScope. parseKeyScope trims and
 * lowercases the address and token hash, checks the hash against KeyScope.KEY_PATTERN and then the
 * protocol, and throws invalid_config at the first failure. createKeyScope only lowercases its
 * inputs.
 */
package app.tunnel

import app.tunnel.KeyScope

internal object BridgeErrors {
    /**
     * A getter, so TunnelResults.OK is read again on every access.
     */
    val OK: PollOutcome get() = api.TunnelResults.OK

    fun invalidConfigError(reason: String, message: String): BridgeException =
        BridgeException("invalid_config", message, mapOf("reason" to reason))

    fun notConnectedError(): BridgeException =
        BridgeException("not_connected", "no placement tunnel is running", null)

    fun busyError(reason: String): BridgeException =
        BridgeException("busy", "busy: $reason", mapOf("reason" to reason))

    fun serviceUnreachableError(message: String): BridgeException =
        BridgeException("service_unreachable", message, null)

    fun keyNotFoundError(message: String): BridgeException =
        BridgeException("key_not_found", message, null)

    // Разбирает и проверяет keyScope; при wireguardOnly допускается только протокол wireguard.
    fun parseKeyScope(value: Any?, wireguardOnly: Boolean): KeyScope {
        // Any non-map value, including null, fails here as missing_field.
        val map = value as? Map<*, *>
            ?: throw invalidConfigError("missing_field", "keyScope is missing")
        val publicAddress = (map["publicAddress"] as? String)?.trim()?.lowercase()
        if (publicAddress.isNullOrEmpty()) {
            throw invalidConfigError("missing_field", "keyScope.publicAddress is missing")
        }
        val tokenHash = (map["installationTokenHash"] as? String)?.trim()?.lowercase()
        // The hash is trimmed and lowercased before matching, so uppercase input can still pass.
        if (tokenHash != null && KeyScope.KEY_PATTERN.matches(tokenHash)) {
            val protocol = map["protocol"] as? String
            val allowed = if (wireguardOnly) setOf("wireguard") else setOf("wireguard", "xray")
            // The protocol is neither trimmed nor lowercased, so "WireGuard" is rejected.
            if (protocol == null || protocol !in allowed) {
                throw invalidConfigError("key_scope_protocol", "keyScope.protocol must be one of $allowed")
            }
            return KeyScope(publicAddress, tokenHash, protocol)
        } else {
            // An absent hash and a malformed hash both report reason missing_field.
            throw invalidConfigError("missing_field", "keyScope.installationTokenHash must be 64 lowercase hex characters")
        }
    }

    /**
     * Unlike parseKeyScope, this does no trimming, pattern check or protocol check.
     */
    fun createKeyScope(publicAddress: String, installationTokenHash: String, protocol: String): KeyScope =
        KeyScope(publicAddress.lowercase(), installationTokenHash.lowercase(), protocol)
}
