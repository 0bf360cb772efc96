/*
 * Holds an endpoint's host, port and address flags; toString hides them.
 */
package app.vpn

internal data class WgEndpoint(val isLiteral: Boolean, val ipv6: Boolean, val host: String, val port: Int) {
    override fun toString() = "WgEndpoint(<redacted>)"
}
