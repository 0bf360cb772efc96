// Stand-in for AndroidX work's Worker: synchronous work run by C() (doWork).
package androidx.work

import android.content.Context

abstract class Worker(@JvmField val appContext: Context, @JvmField val workerParams: WorkerParameters) {
    /** doWork: runs the work on the calling thread and returns its result. */
    abstract fun C(): Any
}
