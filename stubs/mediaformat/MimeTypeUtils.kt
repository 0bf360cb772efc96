// Stand-in for Media3's MimeTypes.getTrackType (named mediaformat.MimeTypeUtils in the tree).
package mediaformat

object MimeTypeUtils {
    /** 1 audio, 2 video, 3 text, 4 image, 5 metadata, -1 unknown. */
    @JvmStatic
    fun getTrackType(mimeType: String?): Int {
        if (mimeType.isNullOrEmpty()) return -1
        return when {
            mimeType.startsWith("audio/") -> 1
            mimeType.startsWith("video/") -> 2
            mimeType.startsWith("text/") || mimeType == "application/x-subrip" || mimeType == "application/ttml+xml" -> 3
            mimeType.startsWith("image/") -> 4
            mimeType == "application/id3" || mimeType == "application/x-emsg" || mimeType == "application/x-scte35" -> 5
            else -> -1
        }
    }
}
