/*
 * Opens a file in an external viewer app and builds and serializes a two-value platform status of
 * alwaysOn and lockdown flags. createVpnStatus builds the status from caller-supplied lookups, and
 * vpnStatusToString writes it out through MapWriter.
 */
package app.core2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import app.tunnel.PlatformStatus
import java.io.File

object DownloaderUtils {

    /** Opens a file path or content/file URI in a viewer app; returns false if that fails. */
    fun openFile(activity: Activity, filePathOrUriString: String, mimeType: String): Boolean {
        val uri = Uri.parse(filePathOrUriString)
        val intent = Intent(Intent.ACTION_VIEW)
        return try {
            // Content and file URIs pass through unchanged; anything else is treated as a local
            // path and wrapped by FileProvider under the package-specific authority, which throws
            // for paths outside its configured roots and so returns false.
            val target = if (uri.scheme == "content" || uri.scheme == "file") uri else FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.com.bbflight.background_downloader.fileprovider",
                File(filePathOrUriString)
            )
            intent.setDataAndType(target, mimeType)
            // The grant flags give the receiving app access to the URI; NEW_TASK starts it in its
            // own task.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            // startActivity failing because no app handles the type also lands here.
            Log.i("BackgroundDownloader", "Failed to open file $filePathOrUriString: $e")
            false
        }
    }

    fun vpnStatusToString(status: PlatformStatus): String {
        // Either value may be null; these two keys are the names the serialized output carries.
        val map = mapOf("alwaysOn" to status.alwaysOn, "lockdown" to status.lockdown)
        val builder = StringBuilder()
        MapWriter.write(builder, map)
        return builder.toString()
    }

    /** Below API 29 no status is available; a lookup that throws yields null for that value. */
    fun createVpnStatus(
        sdkInt: Int,
        isAlwaysOn: () -> Boolean?,
        isLockdown: () -> Boolean?
    ): PlatformStatus = if (sdkInt >= 29) {
        // Only RuntimeException is mapped to null, separately for each lookup; other throwables
        // propagate out of createVpnStatus.
        val alwaysOn = try { isAlwaysOn() } catch (e: RuntimeException) { null }
        val lockdown = try { isLockdown() } catch (e: RuntimeException) { null }
        PlatformStatus(alwaysOn, lockdown)
    } else {
        PlatformStatus.EMPTY
    }
}
