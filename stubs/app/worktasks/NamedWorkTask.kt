// Stand-in for AndroidX work's CancelWorkRunnable by unique name (obfuscated NamedWorkTask, kind 1).
package app.worktasks

import androidx.work.impl.WorkDatabase
import app.work.WorkInfoState
import app.work.WorkManagerImpl

/**
 * Cancels each unfinished spec of this name; kind is ignored.
 */
class NamedWorkTask(
    private val database: WorkDatabase,
    private val name: String,
    private val workManager: WorkManagerImpl,
    kind: Int,
) : Runnable {
    override fun run() {
        for (spec in database.specs.values) {
            if (spec.uniqueName != name || spec.state.isFinished) continue
            spec.state = WorkInfoState.CANCELLED
            for (scheduler in workManager.schedulers) scheduler.cancel(spec.id)
        }
    }
}
