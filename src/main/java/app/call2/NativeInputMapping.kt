/*
 * Converts a journaled NativeInput into the NativeInputMsg sent to Dart. Each optional group on
 * the input (push, outcome, answer, endpoints, Android diagnostics, resume) becomes its message
 * only when its source field is non-null. Enum values cross by name through valueOf, so a wire
 * enum lacking a constant of the same name throws IllegalArgumentException.
 */
package app.call2

import app.call3.NativeInput
import app.call3.PushEvent

/** A journaled input as the Dart side receives it (onInputs): each domain enum maps to its wire twin by name. */
fun NativeInput.toDomainEvent(): NativeInputMsg {
    // The last five fields of the push message are always null here.
    val push = callPush?.let {
        CallPushMsg(
            it.callerRegistrationId, it.recipientRegistrationId, it.recipientAccountId, it.recipientIsActive,
            it.isVideo, it.isRepeat, it.processUptimeAtPushMs, it.beforeFirstActive, null, null, null, null, null,
        )
    }
    val outcome = reportOutcome?.let { PlacementReportResult.valueOf(it.name) }
    val answer = systemAnswer?.let {
        SystemAnswerMsg(
            CallUiSurface.valueOf(it.answerSource.name), it.isVideo, it.lockKnown, it.locked, null, null, it.beforeAttach,
        )
    }
    // The current endpoint id goes in beside the list and may be null while the list is present.
    val endpointsMsg = endpoints?.let { list ->
        AudioEndpointsMsg(
            list.map { AudioEndpointMsg(it.id, AudioRoute.valueOf(it.kind.name), it.name, it.selected) },
            currentEndpointId,
        )
    }
    // The Android diagnostics are copied field by field, in the same order.
    val zenraBex = android?.let {
        ZenraBexMessage(
            it.surfaceDetail, it.serviceStart, it.telecomAdd, it.pushPriority, it.pushDowngraded, it.fsiAllowed,
            it.notificationsAllowed, it.dndSilenced, it.ringerSilent, it.standbyBucket, it.batteryOptimized,
            it.engineStart, it.dartReadyMs, it.ringRemovedAtUptimeMs, it.pushSentAtWallMs, it.ringShownAtWallMs,
            it.ringScreenShown,
        )
    }
    val trigger = resumeTrigger
    val resumed = resumeOutcome
    return NativeInputMsg(
        seq, uptimeMs, wallMs, CallEventType.valueOf(kind.name), callId, push,
        cancelReason?.let { CancelPushMsg(RemoteEndReason.valueOf(it.name), null, null, null) },
        rejectReason?.let { PushRejectedMsg(OfferRejectReason.valueOf(it.name), null) },
        // One outcome slot serves both results; the kind says which one it is.
        if (outcome != null && kind != PushEvent.START_RESULT) ReportResultMsg(outcome, errorDomain, errorCode, null) else null,
        answer,
        endBeforeAttach?.let { SystemEndFactMsg(telecomCause, it) },
        null,
        if (outcome != null && kind == PushEvent.START_RESULT) StartResultMsg(outcome, errorCode) else null,
        muted?.let { SystemMuteMessage(it) },
        held?.let { SystemHoldMessage(it) },
        endpointsMsg,
        backstopAfterMs?.let { BackstopMessage(it) },
        null,
        zenraBex,
        if (trigger != null && resumed != null) {
            // Built only when the trigger and the outcome are both present, and it reuses the same
            // errorCode as the report result.
            ResumeResultMsg(TriggerSource.valueOf(trigger.name), HoldActionResult.valueOf(resumed.name), errorCode)
        } else null,
    )
}
