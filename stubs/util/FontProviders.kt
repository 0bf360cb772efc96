// Stand-in for EmojiCompat's DefaultEmojiCompatConfig.create (named util.FontProviders in the tree): a config for the system's emoji font provider, or null when none is installed.
package util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import fonts.FontConfig
import fonts.FontRequestLoader

object FontProviders {
    @JvmStatic
    fun find(context: Context): FontConfig? {
        val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        val system = providers.firstOrNull { info ->
            val app = info.providerInfo?.applicationInfo
            app != null && (app.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        } ?: return null
        return FontConfig(FontRequestLoader(system.providerInfo.authority))
    }
}
