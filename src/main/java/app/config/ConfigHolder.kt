package app.config

import app.call3.NativeInput
import app.call3.PushEvent
import app.credentials.DispatchFunction

/**
 * Builds the native inputs a call's system events become: each input gets the holder's clocks and
 * goes to [append], which journals it under the next sequence number.
 */
class ConfigHolder(val kind: Int) {
    lateinit var append: (Any?) -> Any?
    var uptimeMs: Any? = null
    var wallMs: Any? = null
    var locked: Any? = null
    var beforeAttach: Any? = null
    var records: HashMap<String, Any?> = HashMap()
    var stamps: HashMap<String, Long> = HashMap()

    /** The transport runtime's uploader factory (ContextResourceLoader's component) under this name: the providers it is made from. */
    var providers: List<Any?> = emptyList()

    constructor(context: Any?, backends: Any?, store: Any?, scheduler: Any?, executor: Any?, guard: Any?, metrics: Any?) : this(-1) {
        providers = listOf(context, backends, store, scheduler, executor, guard, metrics)
    }

    /** Journals an input of [kind] for [callId]; [transform] fills the event's payload. */
    fun updateInput(callId: String, kind: PushEvent, transform: Function1<Nothing, Any?>) {
        append(DispatchFunction(transform, this, kind, callId, 5))
    }

    /** Forgets what is kept for [callId] once its call is over. */
    fun discard(callId: String) {
        records.remove(callId)
        stamps.remove(callId)
    }
}
