// Stand-in for Media3's MimeTypes.normalizeMimeType (named app.mediaformat.MimeNormalizer).
package app.mediaformat

object MimeNormalizer {
    @JvmStatic
    fun normalize(mimeType: String?): String? = when (val m = mimeType?.lowercase()) {
        "audio/x-flac" -> "audio/flac"
        "audio/mp3" -> "audio/mpeg"
        "audio/x-wav" -> "audio/wav"
        else -> m
    }
}
