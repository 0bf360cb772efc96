/*
 * Carries the call-core decision latched for this process. toFields writes it as versioned
 * diagnostics: a null assigned becomes the string "unresolved", and a null bucket or percent
 * becomes JSON null. The companion invoke builds the same record from the snapshot restore's field
 * names.
 */
package app.galvetra

/** The latched decision for this process. */
internal data class GalveTraLatched(
    /** null = unresolved. */
    val assigned: GuardVersion?,
    val used: GuardVersion,
    val reason: LoadReason,
    val eligible: Boolean,
    val effective: GuardVersion,
    val bucket: Long?,
    val percent: Long?,
    val build: Long,
    val patch: Long,
    val latchedAtMs: Long,
    /** Process identity. */
    val proc: String,
    /** A guard trip of this process has not been reported yet. */
    val guardTripUnreported: Boolean,
) {
    /**
     * This is the very value of guardTripUnreported, so it is true while a trip is still
     * unreported.
     */
    val reported: Boolean get() = guardTripUnreported

    /** The diagnostics fields of this latch. */
    fun toFields(): JsonObject = JsonObject(
        mapOf(
            "v" to JsonLong(1),
            "assigned" to JsonString(assigned?.wireName ?: "unresolved"),
            "used" to JsonString(used.wireName),
            "reason" to JsonString(reason.wireName),
            "eligible" to JsonBoolean(eligible),
            "effective" to JsonString(effective.wireName),
            "bucket" to (bucket?.let { JsonLong(it) } ?: JsonNull),
            "percent" to (percent?.let { JsonLong(it) } ?: JsonNull),
            "build" to JsonLong(build),
            "patch" to JsonLong(patch),
            "latchedAtMs" to JsonLong(latchedAtMs),
            "proc" to JsonString(proc),
            "guardTripUnreported" to JsonBoolean(guardTripUnreported),
        )
    )

    /**
     * Arguments map by position: pendingKey to assigned, usedKey to used, usedReason to reason,
     * androidBuild to eligible, liveKey to effective, gdRolloutSeed to build, anchorMonotonic to
     * patch, anchorEpoch to latchedAtMs, and reported to guardTripUnreported.
     */
    companion object {
        /** The latch under the names the snapshot restore gives its fields. */
        operator fun invoke(
            pendingKey: GuardVersion?,
            usedKey: GuardVersion,
            usedReason: LoadReason,
            androidBuild: Boolean,
            liveKey: GuardVersion,
            bucket: Long?,
            percent: Long?,
            gdRolloutSeed: Long,
            anchorMonotonic: Long,
            anchorEpoch: Long,
            proc: String,
            reported: Boolean,
        ) = GalveTraLatched(
            pendingKey, usedKey, usedReason, androidBuild, liveKey, bucket, percent,
            gdRolloutSeed, anchorMonotonic, anchorEpoch, proc, reported,
        )
    }
}
