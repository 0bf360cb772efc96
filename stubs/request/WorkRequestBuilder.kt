// Stand-in for AndroidX work's OneTimeWorkRequest.Builder (named request.WorkRequestBuilder in the tree): collects tags, spec and delay, and builds the request.
package request

import app.work.WorkRequest
import app.work.WorkSpec
import java.util.UUID

class WorkRequestBuilder(workerClass: Class<*>) {
    private var id: UUID = UUID.randomUUID()
    val tags: MutableSet<String> = linkedSetOf(workerClass.name)
    var workSpec = WorkSpec(id.toString(), workerClass)
        private set

    fun setInitialDelay(delayMillis: Long): WorkRequestBuilder {
        workSpec.initialDelay = delayMillis
        return this
    }

    /** Builds the request and starts a fresh id and spec copy, so the builder can build again. */
    fun build(): WorkRequest {
        val spec = workSpec
        spec.tags = LinkedHashSet(tags)
        val request = WorkRequest(id, spec, spec.tags)
        id = UUID.randomUUID()
        workSpec = WorkSpec(id.toString(), spec.workerClass).also {
            it.input = spec.input
            it.constraints = spec.constraints
            it.expedited = spec.expedited
            it.outOfQuotaPolicy = spec.outOfQuotaPolicy
            it.initialDelay = spec.initialDelay
        }
        return request
    }
}
