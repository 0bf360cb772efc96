package app.galvetra

/** A stored mode name mapped back to [GuardVersion], or null for an unknown name. */
internal object LatchModeLookup {
    /**
     * Exact, case-sensitive match on wireName; the first matching entry wins.
     */
    @JvmStatic
    fun findModeByName(mode: String?): GuardVersion? = GuardVersion.entries.firstOrNull { it.wireName == mode }
}
