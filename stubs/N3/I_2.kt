// Stand-in for Media3 ExoPlayerImpl's ComponentListener (obfuscated N3.I_2): b.d = the player, whose w0 = audio-offload
// listeners and j0 = analytics collector.
package N3

import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

class I_2(@JvmField val b: Owner) {
    /** AudioRendererEventListener.EventDispatcher under the same obfuscated name: a = the handler, e = the listener. */
    @JvmField var a: android.os.Handler? = null
    @JvmField var e: Consumer<Any?>? = null

    constructor(handler: android.os.Handler?, listener: Consumer<Any?>?) : this(Owner(Player(Collector()))) {
        a = handler
        e = listener
    }

    class Owner(@JvmField val d: Player)

    class Player(@JvmField val j0: Collector) {
        @JvmField val w0 = CopyOnWriteArrayList<Consumer<Any?>>()
    }

    /** DefaultAnalyticsCollector: d.e = the reading period id; H = event time for it; L = send an event to every listener. */
    class Collector {
        class Queue {
            @JvmField var e: Any? = null
        }

        class EventTime(@JvmField val periodId: H3.C_2?)

        @JvmField val d = Queue()
        @JvmField val listeners = CopyOnWriteArrayList<(EventTime, Int) -> Unit>()

        fun H(periodId: H3.C_2?): EventTime = EventTime(periodId)

        fun L(eventTime: EventTime, eventFlag: Int, event: s3.b_2) {
            for (listener in listeners) event.a(listener, eventTime, eventFlag)
        }
    }
}
