/*
 * Rebuilds the call core's startup decision from stored string records. It parses the pending,
 * patch, guard and latched records, and updates a crash guard using the markers left by the
 * previous process. It then picks whether this process uses the new or the old version and why,
 * and returns that decision together with the records to write back. The guard counts launches
 * that ran the new version without finishing cleanly and trips after two of them, which forces the
 * old version until the fingerprint changes or three days pass. reportFailure maps a failure and
 * passes it to the callback.
 */
package app.core2

import app.galvetra.GalveTraGuard
import app.galvetra.GalveTraLatchOutcome
import app.galvetra.GalveTraLatched
import app.galvetra.GalveTraProcessMarkers
import app.galvetra.Fingerprint
import app.galvetra.GuardVersion
import app.galvetra.LoadReason
import app.galvetra.OverrideKind
import app.galvetra.RecordKeys
import app.galvetra.SentinelState
import app.galvetra.VersionPair
import app.json.JsonUtil

internal object SnapshotSupport {
    fun reportFailure(
        callback: (Ce.r_2<String>) -> Unit,
        failure: te.e_2,
    ) { callback(Ce.r_2(FailureMapper.toFailure(failure))) }

    fun restoreSnapshot(
        records: LinkedHashMap<String, String>,
        sentinel: SentinelState,
        androidBuild: Boolean,
        gdCrashMarker: Long,
        nowMs: Long,
        proc: String,
    ): GalveTraLatchOutcome {
        // When none of the known keys is stored, the result is always the old version, with no
        // writes and no guard; only the reason varies.
        val hasAny = RecordKeys.allKeys.any { records[it] != null }
        if (!hasAny) {
            return GalveTraLatchOutcome(
                GalveTraLatched(
                    pendingKey = null,
                    usedKey = GuardVersion.OLD,
                    usedReason = when {
                        !androidBuild -> LoadReason.UNSUPPORTED
                        sentinel == SentinelState.EXISTS_UNOPENABLE -> LoadReason.UNREADABLE
                        else -> LoadReason.NO_PENDING
                    },
                    androidBuild = androidBuild,
                    liveKey = GuardVersion.OLD,
                    bucket = null,
                    percent = null,
                    gdRolloutSeed = gdCrashMarker,
                    anchorMonotonic = 0L,
                    anchorEpoch = nowMs,
                    proc = proc,
                    reported = false,
                ),
                emptyList(),
                null,
            )
        }
        val pending = PendingParser.parseConfig(JsonUtil.decode(records["arx.galveTra.pending.v1"]))
        val patch = PatchStateParser.parse(JsonUtil.decode(records["arx.galveTra.patch.v1"]))
        // The patch number counts only when both "patch" and "build" parse; otherwise it is 0.
        val activePatch = if (patch == null) 0L else patch["patch"]?.asBoundedLong(null)?.let { p ->
            patch["build"]?.asBoundedLong(null)?.let { VersionPair(p, it) }
        }?.patch ?: 0L
        val guardBase = GuardParser.parseCrashState(JsonUtil.decode(records["arx.galveTra.guard.v1"]))
            ?: GalveTraGuard.DISABLED
        val latchedBase = LatchedParser.parse(JsonUtil.decode(records["arx.galveTra.latched.v1"]))

        // Pre-state + tick + trip.
        var guard = guardBase
        val pre = guard.last
        // The previous process is judged only if it ran the new version. It was clean when native
        // was ready, every started push had finished, and core was ready whenever active was seen
        // or the engine had started. A clean run resets the count to 0, and an unclean run adds
        // one.
        if (pre != null && pre.usedNew) {
            val clean = pre.nativeReady && pre.pushesDone >= pre.pushes &&
                (!pre.activeSeen || pre.coreReady) && (!pre.engineStarted || pre.coreReady)
            guard = guard.copy(consecutiveUnclean = if (clean) 0L else guard.consecutiveUnclean + 1)
        }
        val fingerprint = Fingerprint(pending?.key, pending?.override, gdCrashMarker, activePatch)
        // A trip is lifted when the fingerprint (pending key, override, crash marker and patch)
        // differs from the one it was tripped under. A new rollout or patch therefore gets a fresh
        // start.
        if (guard.tripped && guard.tripKey != fingerprint) {
            guard = guard.copy(tripped = false, trippedAtMs = null, tripKey = null,
                consecutiveUnclean = if (guard.tripKey == fingerprint) 1 else 0)
        } else if (guard.tripped && guard.trippedAtMs != null &&
            nowMs - guard.trippedAtMs >= 3 * 24 * 3600 * 1000L) {
            guard = guard.copy(consecutiveUnclean = if (guard.tripKey == fingerprint) 1 else 0,
                tripped = false, trippedAtMs = null, tripKey = null)
        }
        var tripUnreported = false
        // An override that maps to a key takes precedence over the pending key. With no pending
        // record, the effective key is OLD.
        val eff = pending?.let { it.override.toKey() ?: it.key } ?: GuardVersion.OLD
        // Example: two unclean new-version launches in a row leave the count at 2. This launch
        // then trips, uses OLD and reports CRASH_GUARD.
        if (androidBuild && eff == GuardVersion.NEW &&
            !guard.tripped && guard.consecutiveUnclean >= 2) {
            guard = guard.copy(tripped = true, trippedAtMs = nowMs, tripKey = fingerprint)
            tripUnreported = true
        }
        val liveKey = when {
            !androidBuild -> GuardVersion.OLD
            eff == GuardVersion.NEW && !guard.tripped -> GuardVersion.NEW
            else -> GuardVersion.OLD
        }
        val reason = when {
            !androidBuild -> LoadReason.UNSUPPORTED
            pending == null -> LoadReason.NO_PENDING
            eff == GuardVersion.NEW && liveKey == GuardVersion.OLD -> LoadReason.CRASH_GUARD
            pending.override != OverrideKind.NONE -> LoadReason.OVERRIDE
            else -> LoadReason.NONE
        }
        // Markers for this process start blank and are the ones advanceGuard later advances.
        // usedNew records whether this launch actually runs the new version, not whether it was
        // requested.
        val guardNext = guard.copy(last = GalveTraProcessMarkers(
            proc = proc, usedNew = liveKey == GuardVersion.NEW, nativeReady = false,
            pushes = 0L, pushesDone = 0L, activeSeen = false, engineStarted = false,
            coreReady = false))
        val latched = GalveTraLatched(
            pendingKey = pending?.key,
            usedKey = liveKey, usedReason = reason, androidBuild = androidBuild,
            liveKey = eff, bucket = pending?.bucket, percent = pending?.percent,
            gdRolloutSeed = gdCrashMarker, anchorMonotonic = activePatch,
            anchorEpoch = nowMs, proc = proc,
            reported = tripUnreported || (latchedBase?.reported == true),
        )
        // The guard and latched state are written back as JSON strings, so the next launch reads
        // what this one decided.
        val writes = listOf(
            "arx.galveTra.sentinel.v1" to "1",
            "arx.galveTra.guard.v1" to guardNext.toFields().toJsonString(),
            "arx.galveTra.latched.v1" to latched.toFields().toJsonString(),
        )
        return GalveTraLatchOutcome(latched, writes, guardNext)
    }

}
