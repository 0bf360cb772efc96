package app.support

import android.net.Uri

object UrlOrigins {

    /** Normalize a URL to its `scheme://host[:port]` origin, or null when it has none. */
    fun normalizeOrigin(url: String?): String? {
        if (url == null) return null
        val parsed = Uri.parse(url)
        val scheme = parsed.scheme?.lowercase() ?: return null
        val host = parsed.host?.lowercase() ?: return null
        if (scheme !in setOf("https", "http")) return null
        // Only http(s) hosts without wildcards or user info form an origin.
        if (host.isEmpty() || '*' in host || parsed.userInfo != null) return null
        // Uri.port is -1 when the URL has no port.
        val port = parsed.port
        if (port == 0 || port > 0xFFFF) return null
        val explicitPort = if (port == -1 || (scheme == "https" && port == 443) ||
            (scheme == "http" && port == 80)) "" else ":$port"
        // A host containing ':' is an IPv6 literal and is bracketed unless it already is.
        val authority = if (':' in host && !host.startsWith('[')) "[$host]" else host
        return "$scheme://$authority$explicitPort"
    }
}
