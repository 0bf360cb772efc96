package app.vpn

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric has no routing to keep a socket out of: VpnService.protect succeeds for any open descriptor number. */
@Implements(className = "com.android.internal.net.NetworkUtilsInternal", isInAndroidSdk = false)
class ShadowProtectFromVpn {
    companion object {
        @JvmStatic
        @Implementation
        fun protectFromVpn(socket: Int): Boolean = socket >= 0
    }
}
