/*
 * Holds the persisted crash-guard state: a count of consecutive unclean runs, whether the guard
 * has tripped and when, the latch key the trip applies to, and the markers of the last process.
 * toFields turns it into a JSON object tagged with a version, with nested objects for the key and
 * the markers. DISABLED is the all-clear starting value.
 */
package app.galvetra

/** Persisted guard state, serialized by [toFields]. */
internal data class GalveTraGuard(
    val consecutiveUnclean: Long,
    val tripped: Boolean,
    /** null if unknown. */
    val trippedAtMs: Long?,
    val tripKey: GalveTraLatchKey?,
    val last: GalveTraProcessMarkers?,
) {
    fun toFields(): JsonObject = JsonObject(
        buildMap<String, JsonElement> {
            // The version field is always 1.
            put("v", JsonLong(1))
            put("consecutiveUnclean", JsonLong(consecutiveUnclean))
            put("tripped", JsonBoolean(tripped))
            // An unknown trip time is written as JSON null, so the key is present either way.
            put("trippedAtMs", trippedAtMs?.let { JsonLong(it) } ?: JsonNull)
            put("tripKey", tripKey?.let {
                // Null core or override names become JSON null, while build and patch are always
                // numbers.
                JsonObject(mapOf(
                    "core" to (it.core?.let { core -> JsonString(core.wireName) } ?: JsonNull),
                    "override" to (it.override?.let { override -> JsonString(override.wireName) } ?: JsonNull),
                    "build" to JsonLong(it.build),
                    "patch" to JsonLong(it.patch),
                )
                )
            } ?: JsonNull)
            put("last", last?.let {
                // When markers exist, all eight of their fields are written.
                JsonObject(mapOf(
                    "proc" to JsonString(it.proc),
                    "usedNew" to JsonBoolean(it.usedNew),
                    "nativeReady" to JsonBoolean(it.nativeReady),
                    "pushes" to JsonLong(it.pushes),
                    "pushesDone" to JsonLong(it.pushesDone),
                    "activeSeen" to JsonBoolean(it.activeSeen),
                    "engineStarted" to JsonBoolean(it.engineStarted),
                    "coreReady" to JsonBoolean(it.coreReady),
                ))
            } ?: JsonNull)
        }
    )

    companion object {
        // This value has a zero count, is not tripped, and has no time, key or markers, so
        // toFields gives v 1, consecutiveUnclean 0, tripped false and null for the rest.
        val DISABLED = GalveTraGuard(
            consecutiveUnclean = 0,
            tripped = false,
            trippedAtMs = null,
            tripKey = null,
            last = null,
        )
    }
}
