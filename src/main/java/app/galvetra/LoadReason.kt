package app.galvetra

/** Why the latch holds the core it holds, by its stored wire name. */
enum class LoadReason(val wireName: String) {
    NONE("none"),
    CRASH_GUARD("crashGuard"),
    OVERRIDE("override"),
    PENDING_CHANGE("pendingChange"),
    UNSUPPORTED("unsupported"),
    UNREADABLE("unreadable"),
    NO_PENDING("noPending");

    /** The stored name, as the latched-record parser reads it. */
    val key: String get() = wireName
}
