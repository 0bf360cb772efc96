package app.core2

/** The host checks of HostValidator.kt under the object name its callers use. */
object HostValidator {
    fun isValidHostname(text: String): Boolean = app.core2.isValidHostname(text)
    fun isValidIpv4Address(text: String): Boolean = app.core2.isValidIpv4Address(text)
    fun isValidIpv6Address(text: String): Boolean = app.core2.isValidIpv6Address(text)
    fun isValidIpAddress(text: String): Boolean = app.core2.isValidIpAddress(text)
}
