package adapter

import app.worker.TaskRunner
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/** The Xray service's worker as the control loop and recovery see it ([kind] 22): tasks go to the service's queue. */
class ProtectCallback(
    private val service: ArxXrayPlacementVpnService,
    private val kind: Int,
) : TaskRunner {
    override fun runOnService(task: () -> Unit) {
        service.postTask(task)
    }

    override fun executeTaskSafely(task: () -> Unit) {
        service.postTask(task)
    }
}
