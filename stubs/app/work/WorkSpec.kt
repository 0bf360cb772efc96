// Stand-in for AndroidX work's WorkSpec: what one work request runs, with what input, under which constraints, and its state.
package app.work

class WorkSpec(@JvmField val id: String, @JvmField val workerClass: Class<*>) {
    @JvmField var input: WorkData = WorkData.EMPTY
    @JvmField var constraints: WorkConstraints? = null
    @JvmField var expedited: Boolean = false
    @JvmField var outOfQuotaPolicy: OutOfQuotaPolicy? = null
    @JvmField var initialDelay: Long = 0L
    @JvmField var tags: Set<String> = emptySet()
    @JvmField var uniqueName: String? = null
    @Volatile @JvmField var state: WorkInfoState = WorkInfoState.ENQUEUED
    @Volatile @JvmField var scheduled: Boolean = false
    @JvmField var generation: Int = 0
}
