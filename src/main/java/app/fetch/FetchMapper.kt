/*
 * Converts one input value into another form chosen by kind: bytes are wrapped in a buffer, a file
 * Uri becomes a File, and a URL or a resource reference becomes a string or a Uri. The single map
 * method switches on kind and casts data to the type that kind expects. It uses the bridge's
 * context only for the two resource cases.
 */
package app.fetch

import android.content.res.Resources
import android.net.Uri
import app.request.BridgeException
import app.util.UriUtils
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

/**
 * Maps service-defined data types to supported data types, if applicable.
 *
 * [kind] selects the mapping: 0 byte array to [ByteBuffer], 1 file [Uri] to [File],
 * 2 [HttpUrl] to string, 3 resource id to [Uri], 4 named resource [Uri] to an id-based [Uri],
 * anything else string to [Uri].
 */
class FetchMapper(val kind: Int) {

    /**
     * A data value of the wrong type for kind fails its cast with ClassCastException; unsupported
     * file or resource input returns null instead.
     */
    fun map(data: Any, bridgeException: BridgeException): Any? {
        return when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                if (!UriUtils.isExcludedFileUri(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        // The path must be absolute with at least one segment, so "/" alone or
                        // "a/b" gives null; a scheme-less "/sdcard/a.txt" becomes
                        // File("/sdcard/a.txt").
                        if ((path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme != "file") {
                                return File(uri.toString())
                            }
                            val filePath = uri.path
                            if (filePath != null) {
                                return File(filePath)
                            }
                        }
                    }
                }
                null
            }
            2 -> (data as HttpUrl).toString()
            3 -> {
                val resId = data as Int
                val context = bridgeException.context
                try {
                    // An unknown id throws NotFoundException, which maps to null just like a
                    // missing entry name.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$resId")
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = bridgeException.context.packageManager
                            .getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val id = resources.getIdentifier(pathSegments[1], type, packageName)
                        if (id == 0) {
                            error("Invalid android.resource URI: $uri")
                        }
                        return Uri.parse("android.resource://$packageName/$id")
                    }
                }
                null
            }
            else -> Uri.parse(data as String)
        }
    }
}
