package app.galvetra

/** A tester override of the rollout: none, or a core forced whatever the bucket says. */
enum class OverrideKind(val wireName: String) {
    NONE("none"),
    FORCE_OLD("forceOld"),
    FORCE_NEW("forceNew");

    /** The core this override forces, or null when it forces none. */
    fun toGuardVersion(): GuardVersion? = when (this) {
        NONE -> null
        FORCE_OLD -> GuardVersion.OLD
        FORCE_NEW -> GuardVersion.NEW
    }

    fun toKey(): GuardVersion? = toGuardVersion()

    companion object {
        fun fromWire(name: String?): OverrideKind? = TripReasonLookup.findReasonByName(name)
    }
}
