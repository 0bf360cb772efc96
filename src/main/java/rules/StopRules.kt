package rules

import placement.GrantLost
import placement.PlacementProfileFactory
import placement.StopReason
import profile.ConfigDecisionKind
import profile.UserStop

/**
 * The stopped-event reason (null: none is reported) and what the stop does to the saved profile.
 * The service stops with PlacementProfileFactory.xrayFactory when a start is refused for its
 * config, and with wireguardFactory when the engine could not start.
 */
fun classifyEvent(event: StopReason): Pair<String?, ConfigDecisionKind> = when {
    event is UserStop -> "user" to ConfigDecisionKind.VOID_CONFIG
    event === GrantLost -> "entitlement_revoked" to ConfigDecisionKind.VOID_CONFIG
    event === PlacementProfileFactory.xrayFactory -> "config_error" to ConfigDecisionKind.VOID_CONFIG
    event === PlacementProfileFactory.wireguardFactory -> "engine_error" to ConfigDecisionKind.MARK_STOPPED
    else -> null to ConfigDecisionKind.KEEP
}
