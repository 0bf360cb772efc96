// Stand-in for AndroidX core's SdkExtensionsCompat (named compat.SdkExtensionsCompat in the tree).
package compat

import android.os.Build
import android.os.ext.SdkExtensions

object SdkExtensionsCompat {
    /** The R extension version, 0 before API 30. */
    @JvmStatic
    fun extensionVersion(): Int =
        if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0
}
