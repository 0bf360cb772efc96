// Stand-in for AndroidX work's CancelWorkRunnable (obfuscated SelectorTask; kind 5 cancels the work of one id).
package app.runnables

import app.work.WorkInfoState
import app.work.WorkManagerImpl
import java.util.UUID

class SelectorTask(kind: Int, private val workManager: WorkManagerImpl, private val id: UUID) : Runnable {
    override fun run() {
        val spec = workManager.workDatabase.specs[id.toString()] ?: return
        if (spec.state.isFinished) return
        spec.state = WorkInfoState.CANCELLED
        for (scheduler in workManager.schedulers) scheduler.cancel(spec.id)
    }
}
