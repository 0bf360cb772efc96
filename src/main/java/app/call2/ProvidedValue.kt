/*
 * Supplies one Context-derived value, chosen by kind, when invoked. The value is a boolean
 * resource, the installer package name, a k6_2.a result for either of two fixed paths, the cache
 * directory, or a helper's result.
 */
package app.call2

import android.content.Context
import android.os.Build

import app.core2.k6_2

/** Creates a value that depends on a [Context]; [kind] selects which one. */
class ProvidedValue(private val context: Context, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> context.resources.getBoolean(2131034115)
        1 -> try {
            // API 30 and above use getInstallSourceInfo in place of the deprecated call. Either
            // call throws for an unknown package, which yields null.
            if (Build.VERSION.SDK_INT >= 30) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Throwable) {
            null
        }
        2 -> k6_2.a(context, "aqs/sessionConfigsDataStore.data")
        3 -> k6_2.a(context, "aqs/sessionDataStore.data")
        4 -> context.cacheDir
        5 -> i7.e_2(context)
        else -> r5.t_2.g(context)
    }
}
