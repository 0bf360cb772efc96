package listener

import app.core2.ResultHolder
import app.mtls.PlacementSyncController
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/**
 * Runs when the device wakes up ([kind] 6): the loop in [holder] sends Dart a `wake` event and, on
 * the Xray service's worker, lets the next recovery attempt start now.
 */
class HolderCallback(
    private val kind: Int,
    private val service: ArxXrayPlacementVpnService,
    private val holder: ResultHolder<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        (holder.value as PlacementSyncController).let { it.bus.emit(it.deviceState.wakeEvent()) }
        service.postTask { (holder.value as PlacementSyncController).retryNow() }
        return Unit
    }
}
