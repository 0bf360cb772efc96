// Stand-in for PostHog Android's version-code helper (named app.support.PackageInfos in the tree): the long version code from API 28, else the int one.
package app.support

import android.content.pm.PackageInfo
import android.os.Build

object PackageInfos {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun versionCode(info: PackageInfo): Long = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
}
