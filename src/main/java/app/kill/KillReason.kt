package app.kill

/** The first reason, in check order, that keeps an idle process alive. */
enum class KillReason {
    NO_PENDING_CHANGE,
    HOST,
    ACTIVITY,
    TOO_SOON,
    SERVICE,
    CALL,
    AUDIO_IN_CALL,
    INPUTS,
}
