package app.vpn

/** Host and port key; equality and hashing ignore [ipv6]. */
internal class HostPortKey(val port: Int, val host: String, val ipv6: Boolean) {
    override fun equals(other: Any?): Boolean =
        other is HostPortKey && host == other.host && port == other.port
    override fun hashCode(): Int = 31 * host.hashCode() + port
    override fun toString(): String = "$host/$port"
}
