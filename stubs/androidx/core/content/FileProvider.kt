// Stand-in for AndroidX core's FileProvider.getUriForFile (content URI under the given authority).
package androidx.core.content

import android.content.Context
import android.net.Uri
import java.io.File

object FileProvider {
    @JvmStatic
    fun getUriForFile(context: Context, authority: String, file: File): Uri {
        return Uri.Builder().scheme("content").authority(authority)
            .encodedPath(Uri.encode(file.canonicalPath, "/")).build()
    }
}
