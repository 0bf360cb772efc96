// Stand-in for AndroidX work's constraint controller (obfuscated ListenerHolder) and its ConstraintTracker: listeners kept under a lock, tracking stopped when the last goes.
package app.constraint

class ListenerHolder(@JvmField val tracker: ConstraintTracker)

open class ConstraintTracker {
    @JvmField val lock = Any()
    @JvmField val listeners = LinkedHashSet<ListenerCallback>()

    /** Called once no listener is left; a tracker with nothing registered has nothing to stop. */
    open fun stopTracking() {}
}
