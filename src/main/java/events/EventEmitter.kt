package events

import app.tunnel.TunnelEvent

/** Hands a tunnel event to the event channel's recorder. */
fun interface EventEmitter {
    operator fun invoke(event: TunnelEvent)
}
