package app.call2

import app.call3.AndroidAudioEndpoint
import app.call3.CallPushInput
import app.call3.NativeInput
import app.call3.SystemAnswerInput
import app.zenrabex.AndroidZenraBex

// CallAlerts.toInputMsg maps a native input slot by slot, as toDomainEvent does, under other names
// for the same classes and fields: here they alias the declarations (on the right).
internal typealias PendingCall2 = app.calls.notify.OutgoingCall
internal typealias InputKindMsg = CallEventType
internal typealias CallInfoMsg = CallPushMsg
internal typealias CallStateMsg = CancelPushMsg
internal typealias CallStateKindMsg = RemoteEndReason
internal typealias CallEndedMsg = PushRejectedMsg
internal typealias EndReasonKindMsg = OfferRejectReason
internal typealias ResultStatusMsg = PlacementReportResult
internal typealias AudioStateMsg = SystemAnswerMsg
internal typealias AudioRouteMsg = CallUiSurface
internal typealias HoldMsg = SystemEndFactMsg
internal typealias RingingMsg = SystemMuteMessage
internal typealias ConnectedMsg = SystemHoldMessage
internal typealias ParticipantsMsg = AudioEndpointsMsg
internal typealias ParticipantMsg = AudioEndpointMsg
internal typealias ParticipantRoleMsg = AudioRoute
internal typealias DurationMsg = BackstopMessage
internal typealias DiagnosticsMsg = ZenraBexMessage
internal typealias AudioEndpointChangeMsg = ResumeResultMsg
internal typealias AudioCauseMsg = HoldActionResult

internal val NativeInput.callHandle get() = uptimeMs
internal val NativeInput.atMs get() = wallMs
internal val NativeInput.callKey get() = callId
internal val NativeInput.info get() = callPush
internal val NativeInput.state get() = cancelReason
internal val NativeInput.endReason get() = rejectReason
internal val NativeInput.resultStatus get() = reportOutcome
internal val NativeInput.resultMessage get() = errorDomain
internal val NativeInput.elapsedMs get() = errorCode
internal val NativeInput.audio get() = systemAnswer
internal val NativeInput.heldAtMs get() = telecomCause
internal val NativeInput.ringing get() = muted
internal val NativeInput.connected get() = held
internal val NativeInput.participants get() = endpoints
internal val NativeInput.participantsCursor get() = currentEndpointId
internal val NativeInput.durationMs get() = backstopAfterMs
internal val NativeInput.diagnostics get() = android
internal val NativeInput.audioEndpoint get() = resumeTrigger
internal val NativeInput.audioCause get() = resumeOutcome

internal val CallPushInput.callId get() = callerRegistrationId
internal val CallPushInput.number get() = recipientRegistrationId
internal val CallPushInput.displayName get() = recipientAccountId
internal val CallPushInput.incoming get() = recipientIsActive
internal val CallPushInput.video get() = isVideo
internal val CallPushInput.verified get() = isRepeat
internal val CallPushInput.startedAtMs get() = processUptimeAtPushMs
internal val CallPushInput.conference get() = beforeFirstActive

internal val SystemAnswerInput.route get() = answerSource
internal val SystemAnswerInput.muted get() = isVideo
internal val SystemAnswerInput.speaker get() = lockKnown
internal val SystemAnswerInput.bluetoothAvailable get() = locked
internal val SystemAnswerInput.wiredHeadset get() = beforeAttach

internal val AndroidAudioEndpoint.role get() = kind
internal val AndroidAudioEndpoint.displayName get() = name
internal val AndroidAudioEndpoint.muted get() = selected

internal val AndroidZenraBex.alpha get() = surfaceDetail
internal val AndroidZenraBex.beta get() = serviceStart
internal val AndroidZenraBex.gamma get() = telecomAdd
internal val AndroidZenraBex.delta get() = pushPriority
internal val AndroidZenraBex.epsilon get() = pushDowngraded
internal val AndroidZenraBex.zeta get() = fsiAllowed
internal val AndroidZenraBex.eta get() = notificationsAllowed
internal val AndroidZenraBex.theta get() = dndSilenced
internal val AndroidZenraBex.iota get() = ringerSilent
internal val AndroidZenraBex.kappa get() = standbyBucket
internal val AndroidZenraBex.lambda get() = batteryOptimized
internal val AndroidZenraBex.mu get() = engineStart
internal val AndroidZenraBex.nu get() = dartReadyMs
internal val AndroidZenraBex.xi get() = ringRemovedAtUptimeMs
internal val AndroidZenraBex.omicron get() = pushSentAtWallMs
internal val AndroidZenraBex.pi get() = ringShownAtWallMs
internal val AndroidZenraBex.rho get() = ringScreenShown
