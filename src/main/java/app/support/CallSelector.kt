package app.support

import app.calls.notify.CallPhase
import app.calls.notify.RingRecord
import app.core.CoreDispatcher

object CallSelector {

    /** Choose a call id from answered rings and live calls whose route we own; null when there is none. */
    internal fun pickPrimaryCallId(
        rings: List<RingRecord>,
        live: CoreDispatcher,
        ownsRoute: (String) -> Boolean,
    ): String? {
        val candidates = ArrayList<Pair<String, Long>>() // callId, answered or start time
        for (r in rings) {
            if (r.phase == CallPhase.ANSWERED) {
                // The answer time is preferred; the report time stands in when the ring has none.
                candidates.add(r.callId to (r.answeredAtUptimeMs ?: r.reportedAtUptimeMs))
            }
        }
        for (d in live.values) {
            // A live call already present from a ring keeps the ring's time rather than its start
            // time.
            if (candidates.none { it.first == d.callId }) {
                candidates.add(d.callId to d.startedAtUptimeMs) // live call not among the rings
            }
        }

        // Among owned routes a connected call wins; the latest time decides, the first one on ties.
        val ownedRoute = candidates.filter { ownsRoute(it.first) }

        val connected = ownedRoute.filter { live.containsCallId(it.first) }
        connected.maxByOrNull { it.second }?.let { return it.first }

        // With no connected owned call, the latest owned candidate is chosen; null when no
        // candidate's route is owned.
        return ownedRoute.maxByOrNull { it.second }?.first
    }
}
