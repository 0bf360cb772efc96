// Stand-in for AndroidX work's WorkManagerImpl: records requests in its WorkDatabase, hands them to the in-process scheduler, cancels and reports them.
package app.work

import android.content.Context
import androidx.concurrent.futures.ResolvableFuture
import androidx.work.impl.WorkDatabase
import com.google.common.util.concurrent.ListenableFuture
import schedulers.GreedyScheduler
import schedulers.WorkScheduler
import workconfig.WorkConfig
import java.util.UUID
import java.util.concurrent.Executors

class WorkManagerImpl(context: Context) : WorkManagerHolder() {
    @JvmField val workDatabase = WorkDatabase()
    /**
     * One daemon thread runs all work here, while WorkManager's default configuration uses a fixed
     * pool of several threads.
     */
    @JvmField val configuration = WorkConfig(Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "WorkManager").apply { isDaemon = true }
    })
    @JvmField val schedulers: List<WorkScheduler> =
        listOf(GreedyScheduler(context.applicationContext ?: context, configuration, workDatabase))

    override fun enqueue(request: WorkRequest): Operation = enqueueUnique(null, ExistingWorkPolicy.APPEND, listOf(request))

    /** Unique work: KEEP leaves unfinished work of that name alone, REPLACE cancels it first; APPEND runs after it on the one executor. */
    fun enqueueUnique(uniqueName: String?, policy: ExistingWorkPolicy, requests: List<WorkRequest>): Operation {
        workDatabase.o {
            if (uniqueName != null) {
                val existing = workDatabase.specs.values.filter { it.uniqueName == uniqueName && !it.state.isFinished }
                if (existing.isNotEmpty()) {
                    when (policy) {
                        ExistingWorkPolicy.KEEP -> return@o
                        ExistingWorkPolicy.REPLACE -> cancelSpecs(existing)
                        else -> {}
                    }
                }
            }
            for (request in requests) {
                request.workSpec.uniqueName = uniqueName
                workDatabase.specs[request.workSpec.id] = request.workSpec
            }
        }
        WorkScheduling.schedule(configuration, workDatabase, schedulers)
        // The change is made on the calling thread, and the operation is returned already done,
        // while WorkManager enqueues on its background executor and completes the operation later.
        return Operation()
    }

    override fun workInfos(): Infos = Infos(infos { true })

    override fun getWorkInfosByTag(tag: String): ListenableFuture<List<WorkInfo>> = infos { tag in it.tags }

    override fun cancelAll(): Operation = cancelWhere { true }

    override fun cancelByTag(tag: String): Operation = cancelWhere { tag in it.tags }

    private fun infos(filter: (WorkSpec) -> Boolean): ListenableFuture<List<WorkInfo>> {
        val list = ArrayList<WorkInfo>()
        workDatabase.o {
            for (spec in workDatabase.specs.values) {
                if (filter(spec)) list.add(WorkInfo(UUID.fromString(spec.id), spec.state, spec.tags))
            }
        }
        // The list is built on the calling thread and returned as an already resolved future,
        // while WorkManager runs the query on its task executor.
        return ResolvableFuture.create<List<WorkInfo>>().also { it.set(list) }
    }

    private fun cancelWhere(filter: (WorkSpec) -> Boolean): Operation {
        workDatabase.o { cancelSpecs(workDatabase.specs.values.filter { !it.state.isFinished && filter(it) }) }
        return Operation()
    }

    private fun cancelSpecs(specs: List<WorkSpec>) {
        for (spec in specs) {
            spec.state = WorkInfoState.CANCELLED
            for (scheduler in schedulers) scheduler.cancel(spec.id)
        }
    }

    companion object {
        private var instance: WorkManagerImpl? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManagerImpl =
            instance ?: WorkManagerImpl(context).also { instance = it }
    }
}
