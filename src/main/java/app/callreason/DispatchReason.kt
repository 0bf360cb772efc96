package app.callreason

/** What made the call alerts re-evaluate the ring. */
enum class DispatchReason {
    CALL_PUSH,
    CANCEL_PUSH,
}
