/*
 * Turns raw values into core objects: it reads strings from an event map, gathers named nodes into
 * a composite and checks parameters to build a CallFault. The functions share no state, and
 * buildInputStep returns null rather than throwing whenever a check fails.
 */
package app.core2

import app.call3.PushEvent
import app.galvetra.JsonString
import app.fault.CallFault
import app.fault.StepDefinition
import app.node.CompositeNode

internal object StepUtils {

    fun findValue(key: String?, map: Map<String, CoreEvent>): String? {
        // Gives null when the key is absent or its event is not a JsonString.
        return (map[key] as? JsonString)?.value
    }

    // Adds the named nodes to the given node, or builds a new composite when none is given.
    fun mergeNodes(
        input: CompositeNode?,
        outputNames: Array<String>?,
        nodes: Map<String, CompositeNode>
    ): CompositeNode? {
        if (input == null) {
            // An empty name array falls through to the final return, which yields null here.
            if (outputNames == null) return null
            // A single name returns that node itself without wrapping, or null if the name is
            // missing.
            if (outputNames.size == 1) return nodes[outputNames[0]]
            if (outputNames.size > 1) {
                val composite = CompositeNode()
                for (name in outputNames) {
                    // Names missing from the map pass null to add.
                    composite.add(nodes[name])
                }
                return composite
            }
        } else {
            if (outputNames != null && outputNames.size == 1) {
                input.add(nodes[outputNames[0]])
            } else if (outputNames != null && outputNames.size > 1) {
                for (name in outputNames) {
                    input.add(nodes[name])
                }
            }
        }
        return input
    }

    fun buildInputStep(
        operator: String?,
        inputKindStr: String?,
        delayMs: Long?,
        duplicateCount: Int?,
        duplicateDelayMs: Long?,
        stepName: String?,
        hasStepName: Boolean,
        hasDuplicate: Boolean
    ): CallFault? {
        if (operator == null || operator !in CallFault.KNOWN_NAMES) return null
        val stepDef = if (stepName != null) {
            // An unknown step name rejects the whole call.
            StepDefinition.all().find { it.name == stepName } ?: return null
        } else null
        if (operator.startsWith("input.")) {
            if (inputKindStr == null) return null
            if (app.call3.InputKindLookup.fromName(inputKindStr) == null) return null
        }
        if (operator == "process.endAt" && stepDef == null) return null
        // Fields unrelated to the operator stay null; for example "input.duplicate" with
        // duplicateCount 9 and no delay gives copies 5 and gapMs 0.
        return CallFault(
            name = operator,
            inputKind = if (operator.startsWith("input.")) inputKindStr else null,
            delayMs = if (operator == "input.delay") (delayMs ?: 0L).coerceIn(0L, 60000L) else null,
            copies = if (operator == "input.duplicate") (duplicateCount ?: 2).coerceIn(
                1,
                5
            ) else null,
            gapMs = if (operator == "input.duplicate") (duplicateDelayMs ?: 0L).coerceIn(
                0L,
                60000L
            ) else null,
            phase = if (operator == "process.endAt") stepDef else null,
            oneShot = hasStepName || operator == "process.endAt",
            surviveRestart = hasDuplicate
        )
    }
}
