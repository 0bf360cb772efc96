package push

import app.call2.ActivityTracker
import app.call3.CallPushInput
import app.call3.CallState
import app.call3.NativeInput
import app.call3.PushEvent
import callservice.CallPorts
import caller.cache.AccountRoute

/** An incoming call push as it is journaled for the core. */
class IncomingCallRequest(
    val uptimeMs: Long,
    val wallMs: Long,
    val callId: String,
    val callerRegistrationId: String?,
    val recipientRegistrationId: String?,
    val route: AccountRoute,
    val isVideo: Boolean,
    val ledgerState: CallState?,
    val processUptimeMs: Long,
    val ports: CallPorts,
) {
    /** The CALL_PUSH input for sequence number [seq]; a call the ledger already knows is a repeat. */
    fun toInput(seq: Long): NativeInput = NativeInput(
        seq = seq,
        uptimeMs = uptimeMs,
        wallMs = wallMs,
        kind = PushEvent.CALL_PUSH,
        callId = callId,
        callPush = CallPushInput(
            callerRegistrationId = callerRegistrationId ?: "",
            recipientRegistrationId = recipientRegistrationId,
            recipientAccountId = route.accountId,
            recipientIsActive = route.isActive,
            isVideo = isVideo,
            isRepeat = ledgerState != null,
            processUptimeAtPushMs = processUptimeMs,
            beforeFirstActive = !ActivityTracker.activeSeen,
        ),
    )
}
