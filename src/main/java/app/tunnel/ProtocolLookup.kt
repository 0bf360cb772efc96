package app.tunnel

/** Looks up a [HealthState] by its wire name. */
object ProtocolLookup {
    /**
     * A name no entry carries gives null.
     */
    fun find(wireName: String?): HealthState? =
        HealthState.entries.firstOrNull { it.wireName == wireName }
}
