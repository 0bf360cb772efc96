package app.core2

import app.vpn.WgEndpoint
import tasks.CollectLambda
import tasks.SuspendBlock

/**
 * Runs [m] with a block that collects follow-up actions, then runs every collected action.
 * The first failure is rethrown after all actions ran; later failures are added as suppressed.
 */
suspend fun runAllSuspending(jobs: List<Any?>, m: SuspendBlock) {
    // Actions only run after m returns, in the order they were collected.
    val ops = ArrayList<suspend () -> Unit>()
    m.run(CollectLambda(jobs, ops, null))
    var first: Throwable? = null
    for (op in ops) {
        try {
            op()
        } catch (e: Throwable) {
            if (first == null) first = e else
                first.addSuppressed(e)
        }
    }
    val thrown = first
    if (thrown != null) {
        throw thrown
    }
}

/**
 * Parses "host:port" or "[ipv6]:port". Returns the endpoint with a null error key,
 * or null with the error key describing why the input was rejected.
 */
internal fun parseEndpoint(text: String, requireIpLiteral: Boolean): Pair<WgEndpoint?, String?> {
    val host: String
    val portStr: String
    val bracketed: Boolean
    if (text.startsWith("[")) {
        // The first ']' ends the host, so "[::1]]:80" leaves "]:80" and is rejected.
        val rb = text.indexOf(']')
        if (rb < 0) {
            return null to "endpoint_invalid"
        }
        val h = text.substring(1, rb)
        val rest = text.substring(rb + 1)
        if (!rest.startsWith(":")) {
            return null to "endpoint_invalid"
        }
        val p = rest.substring(1)
        if (!HostValidator.isValidIpv6Address(h)) {
            return null to "endpoint_invalid"
        }
        host = h
        portStr = p
        bracketed = true
    } else {
        // More than one colon without brackets means a bare IPv6 address.
        val colonCount = text.count { it == ':' }
        if (colonCount > 1) {
            return null to "endpoint_ipv6_not_bracketed"
        }
        if (colonCount != 1) {
            return null to "endpoint_invalid"
        }
        val colon = text.lastIndexOf(':')
        host = text.substring(0, colon)
        portStr = text.substring(colon + 1)
        bracketed = false
    }
    // At most five digits keeps toInt from overflowing. For example, "99999" passes here, then
    // fails the range check.
    if (portStr.isEmpty() || portStr.length > 5 || !portStr.all { ch -> ch in '0'..'9' }) {
        return null to "endpoint_invalid_port"
    }
    val port = portStr.toInt()
    // Ports with leading zeros are rejected.
    if (port !in 1..65535 || (portStr.length > 1 && portStr.first() == '0')) {
        return null to "endpoint_invalid_port"
    }
    if (HostValidator.isValidIpv4Address(host)) {
        return WgEndpoint(host = host, isLiteral = true, ipv6 = false, port = port) to null
    }
    if (HostValidator.isValidIpv6Address(host)) {
        return WgEndpoint(host = host, isLiteral = true, ipv6 = true, port = port) to null
    }
    if (bracketed || !HostValidator.isValidHostname(host)) {
        return null to "endpoint_invalid"
    }
    // This is checked only after the hostname is valid, so a malformed name reports
    // endpoint_invalid instead.
    if (requireIpLiteral) {
        return null to "endpoint_not_ip_literal"
    }
    return WgEndpoint(host = host, isLiteral = false, ipv6 = false, port = port) to null
}
