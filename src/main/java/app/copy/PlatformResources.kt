package app.copy

import android.content.Context

/**
 * Text of the app's string resources looked up by name; the home widgets build it with kind 8.
 */
class PlatformResources(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) {
    /** The string resource named [name]; an unknown name throws Resources.NotFoundException. */
    operator fun get(name: String): String =
        context.getString(context.resources.getIdentifier(name, "string", context.packageName))
}
