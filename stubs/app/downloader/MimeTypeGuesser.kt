// Stand-in for background_downloader's MIME type guess from a URI (named app.downloader.MimeTypeGuesser).
package app.downloader

import android.webkit.MimeTypeMap

object MimeTypeGuesser {
    @JvmStatic
    fun fromUri(uri: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri))
}
