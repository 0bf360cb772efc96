package app.calls.model

/** How registering a call with telecom ended. */
enum class CallOutcome {
    OK,
    PLATFORM_ERROR,
    SETUP_IN_PROGRESS,
    TIMED_OUT,
    UNSUPPORTED_OS;

    /** The outcome's name on the wire, as Dart reads the error domain. */
    fun wireName(): String = name.lowercase()
}
