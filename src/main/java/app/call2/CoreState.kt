package app.call2

/** The call plugin's process-wide state: the engine its host APIs are registered on. */
object CoreState {
    val latches = EngineLatches()
}

/** The registered engine's messenger, and whether the finish latch let the calls go (their notices then stay). */
class EngineLatches {
    @Volatile
    var engine: Any? = null

    @Volatile
    private var finished = false

    fun finishReleased(): Boolean = finished
}
