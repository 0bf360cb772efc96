// Stand-in for Firebase Sessions' SessionEvent and its JSON encoder (named app.sessions.* in the tree).
package app.sessions

import com.google.gson.Gson

enum class EventType { EVENT_TYPE_UNKNOWN, SESSION_START }

class SessionEvent(@JvmField val eventType: EventType, @JvmField val sessionData: Any?)

object SessionEvents {
    val encoder = Encoder()

    class Encoder {
        fun encode(event: SessionEvent): String = Gson().toJson(event)
    }
}
