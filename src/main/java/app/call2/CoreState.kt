package app.call2

import app.call3.ValueHolder

/** The call plugin's process-wide state: the messenger Dart attached through (loadCalls keeps it in [CallNativeHelper.pendingMessages]). */
object CoreState {
    val latches: ValueHolder get() = CallNativeHelper.pendingMessages
}

/** The registered engine's messenger, the one the native inputs go to. */
var ValueHolder.engine: Any?
    get() = value
    set(engine) { value = engine }

/** Whether an engine is still registered; its calls' notices then stay. */
fun ValueHolder.finishReleased(): Boolean = isSet()
