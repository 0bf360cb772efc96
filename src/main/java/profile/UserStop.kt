package profile

import placement.StopReason

/** The user turned the tunnel off. */
class UserStop : StopReason

/** What a stop does to the saved profile. */
enum class ConfigDecisionKind {
    /** The profile stays restorable. */
    KEEP,

    /** The profile is cleared. */
    VOID_CONFIG,

    /** The profile stays but is no longer restored. */
    MARK_STOPPED,
}
