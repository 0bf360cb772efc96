package app.fault

import app.galvetra.BooleanValue
import app.galvetra.JsonArray
import app.galvetra.JsonParser
import app.core2.StepUtils
import app.core2.TaskResults
import app.json.jsonLong
import app.json.jsonObject
import app.json.jsonString

/**
 * The registry of injected faults.
 *
 * Faults are kept per registry instance. `surviveRestart` faults are written
 * through to the store whenever a one-shot survivor is consumed, and a new
 * instance reloads them from it.
 */
class FaultRegistry(
    /** Fault injection is enabled only when this is an [ActivityRequestHolder]. */
    val availability: TaskResults,
    private val store: OverrideKindCompanion,
) {
    /** The currently injected faults. */
    val faults = mutableListOf<CallFault>()

    /**
     * Fixed at construction, so a disabled registry never reads the store and take always returns
     * null.
     */
    val enabled = availability is ActivityRequestHolder

    /**
     * Reloads the persisted faults; a missing, malformed or not fully consumed
     * stored value loads nothing.
     */
    init {
        if (this.enabled) {
            try {
                val loaded = try {
                    val raw = this.store.get()
                    if (raw != null) {
                        val parser = JsonParser(raw, 0)
                        val el = parser.readElement()
                        parser.skipWhitespace()
                        // Anything other than whitespace after the first element rejects the whole
                        // value instead of loading a prefix.
                        if (parser.pos < raw.length) null else el
                    } else null
                } catch (_: IllegalArgumentException) {
                    null
                } catch (_: IndexOutOfBoundsException) {
                    null
                } catch (_: StackOverflowError) {
                    // Input nested deeply enough to overflow the stack is treated as malformed
                    // too.
                    null
                }
                loaded?.asArray()
            } catch (_: Throwable) {
                // Any other failure, such as a top level that is not an array, loads nothing.
                null
            }
                ?.forEach { element ->
                    val fault = element?.asObject()?.let { o ->
                        StepUtils.buildInputStep(
                            operator = StepUtils.findValue("name", o),
                            inputKindStr = StepUtils.findValue("inputKind", o),
                            delayMs = o["delayMs"]?.asBoundedLong(null),
                            duplicateCount = o["copies"]?.asBoundedLong(null)?.toInt(),
                            duplicateDelayMs = o["gapMs"]?.asBoundedLong(null),
                            stepName = StepUtils.findValue("phase", o),
                            hasStepName = (o["oneShot"] as? BooleanValue)?.value ?: false,
                            hasDuplicate = (o["surviveRestart"] as? BooleanValue)?.value ?: false,
                        )
                    }
                    // Entries that are not objects or build no fault are skipped, and the rest
                    // still load.
                    fault?.let { fNonNull ->
                        this.faults.add(fNonNull)
                    }
                }
        }
    }

    /**
     * Returns the first fault matching [relevant], or null when injection is disabled
     * or nothing matches. A matching one-shot fault is removed; if it also survives
     * restarts, the store is rewritten.
     */
    fun take(relevant: (CallFault) -> Any?): CallFault? {
        if (!this.enabled) return null
        // Registration order decides which of several matching faults wins.
        val hit = this.faults.firstOrNull { relevant(it) == true } ?: return null
        if (hit.oneShot) {
            this.faults.remove(hit)
            // Recurring faults are never removed here, so consuming them never rewrites the store.
            if (hit.surviveRestart) persistSurviving()
        }
        return hit
    }

    /** Writes the `surviveRestart` faults to the store, or null when there are none. */
    fun persistSurviving() {
        // Only survivors are written, so other faults are gone once this instance is discarded.
        val surviving = faults.filter { it.surviveRestart }
        val value = if (surviving.isEmpty()) null else JsonArray(
            surviving.map { fault ->
                jsonObject(
                    "name" to fault.name.jsonString(),
                    "inputKind" to fault.inputKind.jsonString(),
                    "delayMs" to fault.delayMs.jsonLong(),
                    "copies" to fault.copies?.toLong().jsonLong(),
                    "gapMs" to fault.gapMs.jsonLong(),
                    "phase" to fault.phase?.value().jsonString(),
                    "oneShot" to BooleanValue(fault.oneShot),
                    "surviveRestart" to BooleanValue(fault.surviveRestart),
                )
            },
        )
        // With no survivors, null is saved, so the next instance loads nothing.
        store.save(value?.toJson())
    }

    /**
     * A Refused availability disables injection, so this store is never read or written.
     */
    companion object {
        /**
         * Registry for builds without fault injection: the availability is refused
         * and the store neither reads nor writes anything.
         */
        val DEFAULT = FaultRegistry(Refused("not_fault_build"), EmptyFaultStore)
    }
}
