// Stand-in for AndroidX work's Scheduler under the tree's app.work2 name (alias of schedulers.WorkScheduler).
package app.work2

typealias TaskHost = schedulers.WorkScheduler
