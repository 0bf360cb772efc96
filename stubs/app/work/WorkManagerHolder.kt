// Stand-in for AndroidX work's WorkManager (named app.work.WorkManagerHolder in the tree): takes work requests, runs them and reports their state.
package app.work

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture

abstract class WorkManagerHolder {
    abstract fun enqueue(request: WorkRequest): Operation

    /** getWorkInfos over all work; the answer's delegate is the future of the list. */
    abstract fun workInfos(): Infos

    abstract fun getWorkInfosByTag(tag: String): ListenableFuture<List<WorkInfo>>

    abstract fun cancelAll(): Operation

    abstract fun cancelByTag(tag: String): Operation

    fun cancelAllWorkByTag(tag: String): Operation = cancelByTag(tag)

    class Infos(@JvmField val delegate: ListenableFuture<List<WorkInfo>>)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkManagerHolder = WorkManagerImpl.getInstance(context)
    }
}
