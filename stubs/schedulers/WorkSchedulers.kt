// Stand-in for AndroidX work's Schedulers (named schedulers.WorkSchedulers in the tree): hands the enqueued, not yet scheduled specs to every scheduler.
package schedulers

import androidx.work.impl.WorkDatabase
import app.work.WorkInfoState
import app.work.WorkSpec
import workconfig.WorkConfig

object WorkSchedulers {
    @JvmStatic
    fun scheduleAll(configuration: WorkConfig, database: WorkDatabase, schedulers: List<WorkScheduler>) {
        val eligible = ArrayList<WorkSpec>()
        database.o {
            for (spec in database.specs.values) {
                if (spec.state == WorkInfoState.ENQUEUED && !spec.scheduled) {
                    spec.scheduled = true
                    eligible.add(spec)
                }
            }
        }
        if (eligible.isEmpty()) return
        val specs = eligible.toTypedArray()
        for (scheduler in schedulers) scheduler.schedule(*specs)
    }
}
