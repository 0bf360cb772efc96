package web

import java.net.URI
import java.util.Locale

/** URI rules of the update download: https only, a host, no user info, no fragment. */
object UriChecks {
    @JvmStatic
    fun isAllowedUri(uri: URI): Boolean =
        uri.scheme == "https" &&
            uri.host?.isNotEmpty() == true &&
            uri.rawUserInfo == null &&
            uri.rawFragment == null

    /** "scheme://host:port" with the host lowercased and the default port 443 filled in. */
    @JvmStatic
    fun originOf(uri: URI): String {
        val host = uri.host.lowercase(Locale.ROOT)
        val port = if (uri.port == -1) 443 else uri.port
        return "${uri.scheme}://$host:$port"
    }
}
