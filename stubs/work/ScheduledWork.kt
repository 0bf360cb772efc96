// Stand-in for a library's scheduled-work flag holder (named work.ScheduledWork in the tree): whether a run is scheduled.
package work

class ScheduledWork {
    @Volatile @JvmField var isScheduled = false
}
