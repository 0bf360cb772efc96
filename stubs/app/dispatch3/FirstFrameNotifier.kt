// Stand-in for Media3 ExoPlayerImpl's first-frame path (named app.dispatch3.FirstFrameNotifier in the tree): the player's analytics, listeners and video output.
package app.dispatch3

class FirstFrameNotifier(@JvmField val callbacks: Callbacks) {
    class Callbacks(@JvmField val engine: Engine)

    class Engine(@JvmField val analytics: Analytics, @JvmField val listeners: Listeners) {
        @Volatile @JvmField var videoOutput: Any? = null
    }

    /** AnalyticsCollector: each event with its time and id goes to the analytics listeners. */
    class Analytics {
        @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<(Any?, Int, Any) -> Unit>()
        fun currentEventTime(): Long = android.os.SystemClock.elapsedRealtime()
        fun sendEvent(eventTime: Any?, eventId: Int, event: Any) = listeners.forEach { it(eventTime, eventId, event) }
    }

    /** ListenerSet: each event with its id goes to the player listeners. */
    class Listeners {
        @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<(Int, Any) -> Unit>()
        fun sendEvent(eventId: Int, event: Any) = listeners.forEach { it(eventId, event) }
    }
}
