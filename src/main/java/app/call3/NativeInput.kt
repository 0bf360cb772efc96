package app.call3

import app.zenrabex.AndroidZenraBex

/**
 * One native input record. [kind] names the event; the nullable fields carry the
 * payload that belongs to it.
 */
data class NativeInput(
    val seq: Long,
    val uptimeMs: Long,
    val wallMs: Long,
    val kind: PushEvent,
    val callId: String?,
    val callPush: CallPushInput? = null,
    val cancelReason: HoldEndReason? = null,
    val rejectReason: PushRejectReason? = null,
    val reportOutcome: ReportOutcome? = null,
    val errorCode: Long? = null,
    val errorDomain: String? = null,
    val systemAnswer: SystemAnswerInput? = null,
    val telecomCause: Long? = null,
    val endBeforeAttach: Boolean? = null,
    val muted: Boolean? = null,
    val held: Boolean? = null,
    val endpoints: List<AndroidAudioEndpoint>? = null,
    val currentEndpointId: String? = null,
    val backstopAfterMs: Long? = null,
    val android: AndroidZenraBex? = null,
    val resumeTrigger: ActionOrigin? = null,
    val resumeOutcome: HoldResult? = null,
) {
    /**
     * Each payload slot belongs to one [ServiceCommand]. [kind] names the command;
     * the populated slots must be exactly the ones that command may carry, and a kind
     * without a command must populate nothing.
     */
    val isConsistent: Boolean get() {
        // Commands implied by the populated payload fields.
        val carried = buildSet {
            // Only these payload slots are checked. errorCode, errorDomain, telecomCause,
            // currentEndpointId and android are never looked at, so any kind may carry them.
            if (callPush != null) add(ServiceCommand.CALL_PUSH)
            if (cancelReason != null) add(ServiceCommand.CANCEL_PUSH)
            if (rejectReason != null) add(ServiceCommand.PUSH_REJECTED)
            // This one slot serves two commands, chosen by kind. With kind START_RESULT it counts
            // as START_RESULT, and with any other kind as REPORT_RESULT.
            if (reportOutcome != null) {
                add(
                    if (kind == PushEvent.START_RESULT) ServiceCommand.START_RESULT
                    else ServiceCommand.REPORT_RESULT
                )
            }
            if (systemAnswer != null) add(ServiceCommand.SYSTEM_ANSWER)
            if (endBeforeAttach != null) add(ServiceCommand.SYSTEM_END)
            if (muted != null) add(ServiceCommand.SYSTEM_MUTE)
            if (held != null) add(ServiceCommand.SYSTEM_HOLD)
            if (endpoints != null) add(ServiceCommand.AUDIO_ENDPOINTS)
            if (backstopAfterMs != null) add(ServiceCommand.BACKSTOP)
            // Either half alone still counts as RESUME_RESULT. The check below then rejects the
            // pair as mismatched.
            if (resumeTrigger != null || resumeOutcome != null) add(ServiceCommand.RESUME_RESULT)
        }
        // This when is an expression over the enum, so it must be exhaustive. A new PushEvent
        // entry will not compile until it is mapped here.
        val expected: ServiceCommand? = when (kind) {
            PushEvent.CALL_PUSH -> ServiceCommand.CALL_PUSH
            PushEvent.CANCEL_PUSH -> ServiceCommand.CANCEL_PUSH
            PushEvent.PUSH_REJECTED -> ServiceCommand.PUSH_REJECTED
            PushEvent.START_INTENT -> null
            PushEvent.START_RESULT -> ServiceCommand.START_RESULT
            PushEvent.REPORT_RESULT -> ServiceCommand.REPORT_RESULT
            // Both backstop kinds share one command and the backstopAfterMs slot.
            PushEvent.BACKSTOP_RING, PushEvent.BACKSTOP_ANSWER -> ServiceCommand.BACKSTOP
            PushEvent.RING_OVERRUN -> null
            PushEvent.SYSTEM_ANSWER -> ServiceCommand.SYSTEM_ANSWER
            // kinds that carry no payload slot
            PushEvent.SYSTEM_DECLINE,
            PushEvent.SYSTEM_END_ACK,
            PushEvent.AUDIO_SESSION_ON,
            PushEvent.AUDIO_SESSION_OFF,
            PushEvent.RING_REMOVED_EARLY,
            PushEvent.RING_DISMISSED,
            PushEvent.RING_FACTS -> null
            PushEvent.SYSTEM_END -> ServiceCommand.SYSTEM_END
            PushEvent.SYSTEM_MUTE -> ServiceCommand.SYSTEM_MUTE
            PushEvent.SYSTEM_HOLD -> ServiceCommand.SYSTEM_HOLD
            PushEvent.AUDIO_ENDPOINTS_CHANGED -> ServiceCommand.AUDIO_ENDPOINTS
            PushEvent.RESUME_RESULT -> ServiceCommand.RESUME_RESULT
        }
        // Resume trigger and outcome must be present together or not at all.
        val resumeHalvesMatch = (resumeTrigger == null) == (resumeOutcome == null)
        // This is checked before the kind match, so a half-filled resume pair fails for every
        // kind.
        if (!resumeHalvesMatch) return false
        if (expected == null) return carried.isEmpty()
        // Exactly one command must be carried. For example, kind SYSTEM_MUTE with both muted and
        // held set gives {SYSTEM_MUTE, SYSTEM_HOLD}, which fails.
        return carried == setOf(expected)
    }
}
