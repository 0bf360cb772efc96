package push

/** What a push message is, as sorted by its payload fields. */
enum class PushKind {
    INCOMING,
    END,
    CANCEL,
    UNKNOWN_CALL,
    NOT_CALL,
}
