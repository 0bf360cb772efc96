// Stand-in for AndroidX work's Schedulers under the tree's app.work name: schedule forwards to schedulers.WorkSchedulers.
package app.work

import androidx.work.impl.WorkDatabase
import schedulers.WorkScheduler
import schedulers.WorkSchedulers
import workconfig.WorkConfig

object WorkScheduling {
    @JvmStatic
    fun schedule(configuration: WorkConfig, database: WorkDatabase, schedulers: List<WorkScheduler>) =
        WorkSchedulers.scheduleAll(configuration, database, schedulers)
}
