package engine

import app.core2.ResultHolder
import app.mtls.PlacementSyncController
import app.recovery.WatchdogController

/** The watchdog of the control loop kept in [holder] (kinds 0 and 1 alike); null before the loop is built or while no placement runs. */
class HolderTask(private val holder: ResultHolder<Any?>, private val kind: Int) : () -> WatchdogController? {
    override fun invoke(): WatchdogController? = (holder.value as PlacementSyncController?)?.connection
}
