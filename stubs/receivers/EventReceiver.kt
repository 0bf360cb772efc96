// Stand-in for Firebase's EventHandler (named receivers.EventReceiver): receives one published event.
package receivers

import events.Event

fun interface EventReceiver {
    fun receive(event: Event)
}
