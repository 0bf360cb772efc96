package app.callstate

/** Why the native side ended a call on its own. */
enum class EndCause {
    DECLINE,
    RING_BACKSTOP,
    ANSWER_BACKSTOP,
    ADD_TIMED_OUT,
}
