// Stand-in for AndroidX work's in-process GreedyScheduler: runs each spec's worker on the configuration's executor after its initial delay and records the outcome.
package schedulers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkDatabase
import app.work.RetryResult
import app.work.SuccessResult
import app.work.Worker2
import app.work.WorkInfoState
import app.work.WorkSpec
import workconfig.WorkConfig
import java.util.UUID
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Runs each spec's worker after its delay on the configuration's executor; unlike WorkManager, it
 * ignores the spec's constraints.
 */
class GreedyScheduler(
    private val context: Context,
    private val configuration: WorkConfig,
    private val database: WorkDatabase,
) : app.work2.TaskHost {
    private val running = HashMap<String, Future<*>>()

    override fun schedule(vararg specs: WorkSpec) {
        for (spec in specs) {
            val future = configuration.executor.schedule({ run(spec) }, spec.initialDelay, TimeUnit.MILLISECONDS)
            synchronized(running) { running[spec.id] = future }
        }
    }

    override fun cancel(specId: String) {
        synchronized(running) { running.remove(specId) }?.cancel(false)
    }

    private fun run(spec: WorkSpec) {
        var start = false
        database.o {
            if (spec.state == WorkInfoState.ENQUEUED) {
                spec.state = WorkInfoState.RUNNING
                start = true
            }
        }
        if (!start) return
        val outcome = try {
            val params = WorkerParameters(UUID.fromString(spec.id), spec.input, spec.tags)
            val worker = spec.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, params)
            when (worker) {
                is Worker -> worker.C()
                is Worker2 -> worker.startWork().get()
                else -> throw IllegalStateException("${spec.workerClass.name} is not a worker")
            }
        } catch (e: Exception) {
            null
        }
        database.o {
            synchronized(running) { running.remove(spec.id) }
            if (spec.state != WorkInfoState.RUNNING) return@o
            spec.state = when (outcome) {
                is SuccessResult -> WorkInfoState.SUCCEEDED
                is RetryResult -> WorkInfoState.ENQUEUED
                else -> WorkInfoState.FAILED
            }
        }
        // Every retry waits the same 30 s, unlike WorkManager's default exponential backoff, which
        // grows with each attempt.
        if (spec.state == WorkInfoState.ENQUEUED) {
            // A retry runs again after the default 30 s backoff.
            spec.initialDelay = 30_000L
            schedule(spec)
        }
    }
}
