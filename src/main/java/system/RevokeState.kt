package system

import android.net.VpnService
import android.os.Build

/** Whether the revoked VPN service was the system's always-on VPN, read when the revoke arrives. */
object RevokeState {
    fun current(service: VpnService): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && service.isAlwaysOn

    fun capture(service: VpnService): Boolean = current(service)
}
