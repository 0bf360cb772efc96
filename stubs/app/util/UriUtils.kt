// Stand-in for Coil's Uri helpers (named app.util.UriUtils in the tree).
package app.util

import android.net.Uri

object UriUtils {
    /** file:///android_asset/... names an asset, which the file mapper leaves to the asset fetcher. */
    fun isExcludedFileUri(uri: Uri): Boolean = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
}
