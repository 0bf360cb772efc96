package app.galvetra

import android.content.Context
import app.call2.AccessTokenStore
import app.core2.DeepEquality
import app.core2.GuardParser
import app.core2.PendingParser
import app.core2.SnapshotSupport
import j3.M_2
import m3.D_2
import app.plugin.bridge.U_2
import r3.H_2
import r3.N_2
import r3.a_2
import r3.k_2

/**
 * Holds the latched call-core decision for this install. The same type also serves as a
 * media clock that follows a renderer's clock when one is attached.
 */
internal class LatchStore : N_2 {
    /** The latched decision once loaded; in the media-clock role, the renderer's clock. */
    var latched: Any? = null
    /**
     * Roles depend on the constructor: the store is an AccessTokenStore, a U_2 or a Context, and
     * nowMs holds either a clock function or the listener.
     */
    val store: Any
    var eligible: Boolean = false
    var nowMs: Any? = null
    var newProc: Any? = null

    /** Whether a guard trip may be recorded: false when the latch was decided as unreadable. */
    var guardReportable: Boolean = false

    constructor(store: AccessTokenStore, eligible: Boolean) {
        this.store = store
        this.eligible = eligible
        nowMs = { CallClock.now() }
        newProc = { ProcessMarkers.NEW() }
        guardReportable = true
    }

    /**
     * In the media-clock role eligible is true, so C returns false and w reads the wrapped U_2's
     * clock.
     */
    constructor(listener: H_2, clock: D_2) {
        nowMs = listener
        store = U_2(clock)
        eligible = true
    }

    constructor(context: Context) {
        eligible = true
        // Keeps recordGuardTrip from writing anything for a store built from a context.
        guardReportable = false
        store = context
    }

    override fun C(): Boolean {
        if (eligible) {
            return false
        }
        val clock = latched as N_2
        return clock.C()
    }

    override fun J(): M_2 {
        val clock = latched as N_2?
        if (clock != null) {
            return clock.J()
        }
        return (store as U_2).w as M_2
    }

    /** Commits the writes through the store; false when the commit failed or threw. */
    fun persistWrites(writes: List<Pair<String, String>>): Boolean = try {
        (store as AccessTokenStore).commitAll(writes)
    } catch (e: Exception) {
        false
    }

    /**
     * The latched state for this install, decided once and then cached. A failed read of the
     * record keys is passed on as [LaunchState.EXISTS_UNOPENABLE]; an eligible batch that
     * cannot be committed falls back to the old core with [LoadReason.UNREADABLE].
     */
    @Synchronized
    fun loadLatched(startedAtMs: Long): GalveTraLatched {
        (latched as GalveTraLatched?)?.let { return it }
        // A negative start time is stored as 0, for example -5 becomes 0.
        val startup = startedAtMs.coerceAtLeast(0)
        val map = LinkedHashMap<String, String>()
        var readFailed = false
        try {
            for (key in RecordKeys.keys) {
                val value = (store as AccessTokenStore).readString(key)
                if (value != null) map[key] = value
            }
        } catch (e: Exception) {
            readFailed = true
            // Drops any keys read before the failure so the restore never sees a partial record.
            map.clear()
        }
        return loadFromMap(map, if (readFailed) LaunchState.EXISTS_UNOPENABLE else LaunchState.ABSENT, startup)
    }

    private fun loadFromMap(
        map: LinkedHashMap<String, String>,
        launch: LaunchState,
        startedAtMs: Long,
    ): GalveTraLatched {
        // Process marker and time are taken once so the restore and the fallback latch agree.
        val proc = (newProc as Function0<*>).invoke() as String
        val now = ((nowMs as Function0<*>).invoke() as Number).toLong()
        val outcome = SnapshotSupport.restoreSnapshot(
            map,
            launch,
            eligible,
            startedAtMs,
            now,
            proc,
        )
        var result = outcome.latched
        if (outcome.writes.isNotEmpty()) {
            if (eligible) {
                // An eligible batch that could not be committed falls back to the old core.
                if (!persistWrites(outcome.writes)) {
                    result = GalveTraLatched(
                        assigned = null,
                        used = GuardVersion.OLD,
                        reason = LoadReason.UNREADABLE,
                        eligible = eligible,
                        effective = GuardVersion.OLD,
                        bucket = null,
                        percent = null,
                        build = startedAtMs,
                        patch = 0,
                        latchedAtMs = now,
                        proc = proc,
                        guardTripUnreported = false,
                    )
                }
            } else {
                // Ineligible installs write best-effort and keep the decided latch.
                try {
                    (store as AccessTokenStore).applyAll(outcome.writes)
                } catch (e: Exception) {
                }
            }
        }
        // Set from the final result, so a fallback UNREADABLE latch also stops later guard trips.
        guardReportable = result.reason != LoadReason.UNREADABLE
        // Cached here; later calls return it without reading the store again.
        latched = result
        return result
    }

    /**
     * Advances the persisted guard record with the given crash marker, as long as a latch
     * exists and trips are reportable. Nothing is written when the stored guard is missing
     * or unparsable, or when the marker does not advance it.
     */
    @Synchronized
    fun recordGuardTrip(marker: GuardEvent) {
        // Checked before the latch, so an unreadable decision never writes a guard record.
        if (!guardReportable) return
        val current = latched as GalveTraLatched? ?: return
        var parsed: JsonElement? = null
        val stored = try {
            (store as AccessTokenStore).readString("arx.galveTra.guard.v1")
        } catch (e: Exception) {
            null
        }
        if (stored != null) {
            // An unparsable value, or one with trailing content, counts as absent.
            try {
                val parser = JsonParser(stored, 0)
                val value = parser.parseValue()
                parser.skipWhitespace()
                // Only a value that consumes the whole string counts; trailing text leaves parsed
                // null.
                if (parser.position >= stored.length) {
                    parsed = value
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IndexOutOfBoundsException) {
            } catch (e: StackOverflowError) {
            }
        }
        val guard = GuardParser.parseCrashState(parsed) ?: return
        // A null result means the marker does not advance the guard, so nothing is written.
        val advanced = DeepEquality.advanceGuard(marker, guard, current.proc) ?: return
        persistWrites(listOf("arx.galveTra.guard.v1" to advanced.toFields().toJsonString()))
    }

    fun onEvent(marker: GuardEvent) = recordGuardTrip(marker)

    fun mark(marker: GuardEvent) = recordGuardTrip(marker)

    fun countDown(marker: GuardEvent) = recordGuardTrip(marker)

    /** Adopts the renderer's media clock; a second, different clock is an error. */
    fun attachRenderer(renderer: a_2) {
        val clock = renderer.f()
        if (clock != null) {
            val current = latched as N_2?
            if (clock !== current) {
                // Attaching the same clock again is a no-op; only a different second clock throws.
                if (current != null) {
                    throw k_2(2, IllegalStateException("Multiple renderer media clocks enabled."), 1000)
                }
                latched = clock
                newProc = renderer
                // The new clock takes the current playback parameters from the wrapped U_2.
                clock.l((store as U_2).w as M_2)
            }
        }
    }

    /**
     * The pending declaration stored for the next launch, or null when none is stored or
     * it cannot be parsed. Synchronized with [loadLatched] so both see one consistent state.
     */
    @Synchronized
    fun readPendingState(): GalveTraPending? {
        var parsed: JsonElement? = null
        val stored = try {
            (store as AccessTokenStore).readString("arx.galveTra.pending.v1")
        } catch (e: Exception) {
            null
        }
        if (stored != null) {
            // An unparsable value, or one with trailing content, counts as absent.
            try {
                val parser = JsonParser(stored, 0)
                val value = parser.parseValue()
                parser.skipWhitespace()
                if (parser.position >= stored.length) {
                    parsed = value
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IndexOutOfBoundsException) {
            } catch (e: StackOverflowError) {
            }
        }
        return PendingParser.parseConfig(parsed)
    }

    override fun l(parameters: M_2) {
        var applied = parameters
        val clock = latched as N_2?
        if (clock != null) {
            clock.l(applied)
            // Reads back what the attached clock actually applied, so the wrapped U_2 stores the
            // same values.
            applied = (latched as N_2).J()
        }
        (store as U_2).l(applied)
    }

    override fun w(): Long {
        if (eligible) {
            return (store as U_2).w()
        }
        val clock = latched as N_2
        return clock.w()
    }
}
