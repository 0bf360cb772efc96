/*
 * Builds the HeldCall list by first adding one entry per ring record whose phase is not ENDING. It
 * then adds one entry for each live call whose id no earlier entry has. States come from the ring
 * phase and from whether the dispatcher holds the call id.
 */
package app.support

import app.calls.notify.CallPhase
import app.calls.notify.CallStartSource
import app.calls.notify.HeldCall
import app.calls.notify.RingRecord
import app.core.CoreDispatcher

object CallInfoBuilder {

    internal fun buildCallInfoList(rings: List<RingRecord>, live: CoreDispatcher): ArrayList<HeldCall> {
        val items = ArrayList<HeldCall>()
        for (r in rings) {
            // Example: an ANSWERED ring whose id the dispatcher holds becomes "connected", and
            // without it "answered". Every phase other than ENDING and RINGING follows that rule.
            val state = when (r.phase) {
                CallPhase.ENDING -> continue // ending calls are left out
                CallPhase.RINGING -> "ringing"
                else -> if (live.containsCallId(r.callId)) "connected" else "answered"
            }
            items.add(
                HeldCall(
                    callId = r.callId,
                    origin = if (r.source == CallStartSource.PUSH) "push" else "core",
                    state = state,
                    reportedAtUptimeMs = r.reportedAtUptimeMs,
                    answeredAtUptimeMs = r.answeredAtUptimeMs,
                ),
            )
        }
        for (d in live.values) {
            // The duplicate check compares against everything added so far, so a ring entry takes
            // precedence over a live call with the same id.
            if (items.none { it.callId == d.callId }) {
                items.add(
                    HeldCall(
                        callId = d.callId,
                        origin = "core",
                        state = if (live.containsCallId(d.callId)) "connected" else "outgoing",
                        reportedAtUptimeMs = d.startedAtUptimeMs,
                        answeredAtUptimeMs = null,
                    ),
                )
            }
        }
        return items
    }
}
