// Stand-in for AndroidX work's Scheduler (named schedulers.WorkScheduler in the tree): starts the work specs handed to it and cancels them by id.
package schedulers

import app.work.WorkSpec

interface WorkScheduler {
    fun schedule(vararg specs: WorkSpec)

    fun cancel(specId: String)
}
