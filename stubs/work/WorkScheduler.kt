// Stand-in for AndroidX work's WorkManager under the tree's work.WorkScheduler name (alias of app.work.WorkManagerHolder).
package work

typealias WorkScheduler = app.work.WorkManagerHolder
