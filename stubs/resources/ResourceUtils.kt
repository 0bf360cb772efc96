// Stand-in for Crashlytics' resource lookup helper (named resources.ResourceUtils in the tree): a resource id by name and type in the app's package.
package resources

import android.content.Context

object ResourceUtils {
    /** 0 when the app has no such resource. */
    @JvmStatic
    fun getIdentifier(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
