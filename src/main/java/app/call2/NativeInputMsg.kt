/*
 * Carries one native call input event: a sequence number, uptime and wall-clock times, the event
 * kind, an optional call id and one nullable payload slot per message type. The class itself
 * doesn't tie kind to which slot is filled.
 */
package app.call2

data class NativeInputMsg(
    val seq: Long,
    val uptimeMs: Long,
    val wallMs: Long,
    val kind: CallEventType,
    val callId: String?,
    val callPush: CallPushMsg?,
    val cancelPush: CancelPushMsg?,
    val pushRejected: PushRejectedMsg?,
    val reportResult: ReportResultMsg?,
    val systemAnswer: SystemAnswerMsg?,
    val systemEnd: SystemEndFactMsg?,
    val startIntent: StartIntentMsg?,
    val startResult: StartResultMsg?,
    val systemMute: SystemMuteMessage?,
    val systemHold: SystemHoldMessage?,
    val audioEndpoints: AudioEndpointsMsg?,
    val backstop: BackstopMessage?,
    val ringOverrun: RingOverrunMsg?,
    val android: ZenraBexMessage?,
    val resumeResult: ResumeResultMsg?,
)
