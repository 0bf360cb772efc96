package app.core2

import app.vpn.HostPortKey

/** Parses an "address/prefix" network (a bare address is a host route) into a HostPortKey whose port is the prefix. */
internal object IpNetworkParser {
    fun parse(text: String): HostPortKey? {
        val slash = text.indexOf('/')
        val host = if (slash < 0) text else text.substring(0, slash)
        val ipv6 = when {
            isValidIpv4Address(host) -> false
            isValidIpv6Address(host) -> true
            else -> return null
        }
        val max = if (ipv6) 128 else 32
        if (slash < 0) return HostPortKey(max, host, ipv6)
        val digits = text.substring(slash + 1)
        if (digits.isEmpty() || digits.length > 3 || !digits.all { it in '0'..'9' }) return null
        val prefix = digits.toInt()
        return if (prefix in 0..max) HostPortKey(prefix, host, ipv6) else null
    }
}
