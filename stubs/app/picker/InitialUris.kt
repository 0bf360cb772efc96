// Stand-in for background_downloader's start-location URIs (named app.picker.InitialUris): external storage document URIs.
package app.picker

import android.net.Uri
import android.provider.DocumentsContract
import app.downloader.StartLocation

object InitialUris {
    @JvmStatic
    fun forLocation(location: StartLocation): Uri {
        val folder = when (location) {
            StartLocation.root -> ""
            StartLocation.pictures, StartLocation.images -> "Pictures"
            StartLocation.documents -> "Documents"
            StartLocation.downloads -> "Download"
            StartLocation.video -> "Movies"
            StartLocation.audio -> "Music"
        }
        return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:$folder")
    }
}
