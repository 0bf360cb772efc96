package listener

import app.core2.ResultHolder
import app.mtls.PlacementSyncController
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/** Runs when the device wakes up ([kind] 6): on the Xray service's worker, the loop in [holder] lets the next recovery attempt start now. */
class HolderCallback(
    private val kind: Int,
    private val service: ArxXrayPlacementVpnService,
    private val holder: ResultHolder<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        service.postTask { (holder.value as PlacementSyncController).retryNow() }
        return Unit
    }
}
