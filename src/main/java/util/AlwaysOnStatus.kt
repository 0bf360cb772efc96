package util

import app.core2.DownloaderUtils
import app.tunnel.PlatformStatus

/** The always-on and lockdown reading under the names the Xray service uses. */
object AlwaysOnStatus {
    fun collect(sdkInt: Int, isAlwaysOn: () -> Boolean?, isLockdown: () -> Boolean?): PlatformStatus =
        DownloaderUtils.createVpnStatus(sdkInt, isAlwaysOn, isLockdown)

    fun encode(status: PlatformStatus): String = DownloaderUtils.vpnStatusToString(status)
}
