// Stand-in for background_downloader's file opener (named app.picker.FileOpener): opens a URI with a viewer app.
package app.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri

object FileOpener {
    @JvmStatic
    fun open(activity: Activity, uriString: String, mimeType: String?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(uriString), mimeType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
