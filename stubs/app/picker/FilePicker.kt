// Stand-in for background_downloader's file picker (named app.picker.FilePicker): launches the document picker and keeps the pending result.
package app.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.downloader.StartLocation
import io.flutter.plugin.common.MethodChannel

object FilePicker {
    @JvmField var pendingResult: MethodChannel.Result? = null
    @JvmField var persistPermission: Boolean = false
    @JvmField var allowMultiple: Boolean = false

    @JvmStatic
    fun launch(
        activity: Activity, startLocation: StartLocation?, initialUri: Uri?, allowedExtensions: List<String>?,
        allowMultiple: Boolean, persistPermission: Boolean, result: MethodChannel.Result,
    ): Boolean {
        if (pendingResult != null) return false
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        val mimeTypes = allowedExtensions?.mapNotNull { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }?.distinct()
        if (!mimeTypes.isNullOrEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        intent.flags = if (persistPermission) 0x43 else 3
        if (Build.VERSION.SDK_INT >= 26) {
            val uri = initialUri ?: startLocation?.let { InitialUris.forLocation(it) }
            if (uri != null) intent.putExtra("android.provider.extra.INITIAL_URI", uri)
        }
        FilePicker.persistPermission = persistPermission
        FilePicker.allowMultiple = allowMultiple
        pendingResult = result
        return try {
            activity.startActivityForResult(intent, 36546510)
            true
        } catch (e: Exception) {
            pendingResult = null
            false
        }
    }
}
