// Stand-in for AndroidX emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (named emoji.RequestExecutor in the tree): fetches the emoji font and reports to its callback.
package emoji

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract

class RequestExecutor(@JvmField val context: Context, private val request: FontRequest) {
    /** MetadataRepoLoaderCallback. */
    interface Callback {
        fun onLoaded(repo: Any)
        fun onFailed(error: Throwable?)
    }

    @JvmField val lock = Any()
    @JvmField var callback: Callback? = null

    fun retrieveFontInfo(): FontsContract.FontInfo {
        val result = FontsContract.fetchFonts(context, null, request)
        if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        val fonts = result.fonts
        if (fonts.isNullOrEmpty()) throw RuntimeException("fetchFonts failed (empty result)")
        return fonts[0]
    }

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
