// Stand-in for AndroidX work's launchOperation job (named app.tasks.IndexedJob): runs the block traced, then
// reports success or failure to the live data and the completer.
package app.tasks

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.F_2
import app.futures.Completer
import app.work.FailureState
import app.work.SuccessState
import app.work.WorkTracer

class IndexedJob(
    val tracer: WorkTracer,
    val label: String,
    val block: Function0<*>,
    val liveData: F_2,
    val completer: Completer,
    val kind: Int,
) : Runnable {
    override fun run() {
        val traced = tracer.isEnabled()
        if (traced) tracer.beginSection(label)
        try {
            block.invoke()
            val state = SuccessState()
            Handler(Looper.getMainLooper()).post { liveData.l(state) }
            completer.set(state)
        } catch (t: Throwable) {
            val state = FailureState(t)
            Handler(Looper.getMainLooper()).post { liveData.l(state) }
            completer.setException(t)
        } finally {
            if (traced) tracer.endSection()
        }
    }
}
