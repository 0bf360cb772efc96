package app.call2

import android.content.Context
import android.content.pm.PackageManager

/** Whether the device's telecom can take the app's calls at all. */
class CallGuard {
    /** True on a device without connection-service support; a failed lookup counts as unavailable. */
    fun isUnavailable(context: Context): Boolean =
        runCatching { !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CONNECTION_SERVICE) }
            .getOrDefault(true)

    companion object {
        @JvmField
        val instance = CallGuard()
    }
}
