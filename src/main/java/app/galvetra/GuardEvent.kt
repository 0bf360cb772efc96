package app.galvetra

/** A startup marker of the process running the new core, as the crash guard counts them. */
enum class GuardEvent {
    NATIVE_READY,
    PUSH_STARTED,
    PUSH_DONE,
    ACTIVE_SEEN,
    ENGINE_STARTED,
    CORE_READY,
}

typealias CoreEvent = GuardEvent
