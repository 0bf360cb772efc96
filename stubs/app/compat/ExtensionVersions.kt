// Stand-in for AndroidX SdkExtensions check (named app.compat.ExtensionVersions): the R extension version.
package app.compat

import android.os.Build
import android.os.ext.SdkExtensions

object ExtensionVersions {
    @JvmStatic
    fun current(): Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) else 0
}
