package app.vpn.tunnel

import android.os.Messenger
import app.tunnel.PollOutcome
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/** Sends a status (kind 1) or report (kind 0) result of the Xray service back over [messenger]. */
class HandlerCallback(
    val service: ArxXrayPlacementVpnService,
    val messenger: Messenger?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (PollOutcome) -> Unit {
    override fun invoke(result: PollOutcome) {
        ArxXrayPlacementVpnService.reply(messenger, result)
    }
}
