// Stand-in for AndroidX work's Scheduler under the tree's app.work2 name (subtype of schedulers.WorkScheduler, since Java code names it).
package app.work2

interface TaskHost : schedulers.WorkScheduler
