// Stand-in for Media3's RtspHeaders.toStandardName (named rtsp.HeaderNames in the tree): a header name in its standard capitalisation.
package rtsp

object HeaderNames {
    private val STANDARD = listOf(
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection", "Content-Base",
        "Content-Encoding", "Content-Language", "Content-Length", "Content-Location", "Content-Type", "CSeq", "Date",
        "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range", "RTP-Info", "RTCP-Interval",
        "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate",
    )

    @JvmStatic
    fun toStandardName(name: String): String = STANDARD.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
}
