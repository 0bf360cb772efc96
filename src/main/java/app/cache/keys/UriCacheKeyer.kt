/*
 * Builds string cache keys for Uri values. android.resource URIs also get the current night-mode
 * bits appended, so the same resource URI gets separate keys in day and night mode.
 */
package app.cache.keys

import android.content.res.Configuration
import android.net.Uri
import app.request.BridgeException

/** Keys [Uri]s by scheme; `android.resource` URIs also include the `uiMode & UI_MODE_NIGHT_MASK` segment. */
class UriCacheKeyer : ActivityRequestHolder {
    override fun keyFor(value: Any, compressionStorage: BridgeException): String {
        value as Uri
        return if (value.scheme == "android.resource") {
            buildString {
                append(value)
                append('-')
                // Only the night bits of uiMode are kept, so other uiMode changes leave the key
                // unchanged.
                append(compressionStorage.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            }
        } else {
            value.toString()
        }
    }
}
