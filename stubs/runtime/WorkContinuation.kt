// Stand-in for AndroidX work's WorkContinuationImpl (named runtime.WorkContinuation in the tree): unique work of one name under an existing-work policy.
package runtime

import app.work.ExistingWorkPolicy
import app.work.Operation
import app.work.WorkRequest

class WorkContinuation(
    private val workManager: app.work.WorkManagerImpl,
    private val name: String,
    private val policy: ExistingWorkPolicy,
    private val work: List<WorkRequest>,
) {
    fun enqueue(): Operation = workManager.enqueueUnique(name, policy, work)
}
