// Stand-in for PostHog Android's API 33 package-info flags helper (named app.pm.PackageFlags in the tree).
package app.pm

import android.content.pm.PackageManager

object PackageFlags {
    @JvmStatic
    fun defaultFlags(): PackageManager.PackageInfoFlags = PackageManager.PackageInfoFlags.of(0L)
}
