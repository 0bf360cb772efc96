package app.call2

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The call host APIs' Pigeon codec. Enums travel as their raw code and messages as their field
 * list, each under its own tag from 129 on: first the enums, then the messages, in table order.
 */
class CallNativeCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        val index = (type.toInt() and 0xff) - FIRST_TAG
        if (index < 0) return super.readValueOfType(type, buffer)
        val value = readValue(buffer)
        if (index < ENUMS.size) {
            val raw = (value as Number?)?.toInt() ?: return null
            return ENUMS[index].first.firstOrNull { rawOf(it) == raw }
        }
        val reader = MESSAGES.getOrNull(index - ENUMS.size)?.second
            ?: throw IllegalArgumentException("no call message is read under type $type")
        return reader(value as List<Any?>)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        val enumIndex = ENUMS.indexOfFirst { it.second.isInstance(value) }
        if (enumIndex >= 0) {
            stream.write(FIRST_TAG + enumIndex)
            writeValue(stream, rawOf(value as Enum<*>))
            return
        }
        val messageIndex = MESSAGES.indexOfFirst { it.first.isInstance(value) }
        if (messageIndex >= 0) {
            stream.write(FIRST_TAG + ENUMS.size + messageIndex)
            writeValue(stream, toList(value!!))
            return
        }
        super.writeValue(stream, value)
    }

    private companion object {
        const val FIRST_TAG = 129

        val ENUMS: List<Pair<Array<out Enum<*>>, Class<*>>> = listOf(
            AudioRoute.values() to AudioRoute::class.java,
            AppVisibility.values() to AppVisibility::class.java,
            CallConnectionState.values() to CallConnectionState::class.java,
            CallEventType.values() to CallEventType::class.java,
            CallUiSurface.values() to CallUiSurface::class.java,
            HoldResult.values() to HoldResult::class.java,
            LaunchSource.values() to LaunchSource::class.java,
            OfferRejectReason.values() to OfferRejectReason::class.java,
            PendingChangeState.values() to PendingChangeState::class.java,
            RemoteEndReason.values() to RemoteEndReason::class.java,
            VoipStartMode.values() to VoipStartMode::class.java,
            CoreVersion.values() to CoreVersion::class.java,
            CallEndReason.values() to CallEndReason::class.java,
            HoldActionResult.values() to HoldActionResult::class.java,
            PlacementReportResult.values() to PlacementReportResult::class.java,
            TriggerSource.values() to TriggerSource::class.java,
            LaunchKind.values() to LaunchKind::class.java,
            ToneMsg.values() to ToneMsg::class.java,
        )

        fun rawOf(value: Enum<*>): Int = when (value) {
            is AudioRoute -> value.raw
            is AppVisibility -> value.raw
            is CallConnectionState -> value.raw
            is CallEventType -> value.raw
            is CallUiSurface -> value.raw
            is HoldResult -> value.raw
            is LaunchSource -> value.raw
            is OfferRejectReason -> value.raw
            is PendingChangeState -> value.raw
            is RemoteEndReason -> value.raw
            is VoipStartMode -> value.raw
            is CoreVersion -> value.raw
            is CallEndReason -> value.raw
            is HoldActionResult -> value.raw
            is PlacementReportResult -> value.raw
            is TriggerSource -> value.raw
            is LaunchKind -> value.code
            is ToneMsg -> value.raw
            else -> throw IllegalArgumentException("not a call wire enum: $value")
        }

        /** Dart ints arrive as Integer when they fit in 32 bits and as Long otherwise. */
        fun long(value: Any?): Long? = (value as Number?)?.toLong()

        val MESSAGES: List<Pair<Class<*>, (List<Any?>) -> Any>> = listOf(
            StartStateMessage::class.java to { l ->
                StartStateMessage(l[0] as Boolean, l[1] as LaunchSource, l[2] as Boolean, long(l[3])!!)
            },
            DebugFaultStateMsg::class.java to { l ->
                DebugFaultStateMsg(l[0] as Boolean, l[1] as String?, l[2] as List<Any?>)
            },
            DebugFaultMsg::class.java to { l ->
                DebugFaultMsg(
                    l[0] as String, l[1] as String?, long(l[2]), long(l[3]), long(l[4]), l[5] as String?,
                    l[6] as Boolean, l[7] as Boolean,
                )
            },
            PreviousProcessMsg::class.java to { l ->
                PreviousProcessMsg(
                    l[0] as Boolean, l[1] as Boolean, l[2] as Boolean, long(l[3])!!, long(l[4])!!,
                    l[5] as Boolean, l[6] as Boolean, l[7] as Boolean,
                )
            },
            LaunchStateMsg::class.java to { l ->
                LaunchStateMsg(
                    l[0] as CoreVersion, l[1] as CoreVersion, l[2] as PendingChangeState, l[3] as Boolean,
                    l[4] as CoreVersion, l[5] as Boolean, long(l[6]), long(l[7]), l[8] as Boolean,
                    long(l[9])!!, long(l[10])!!, long(l[11])!!, l[12] as String, l[13] as Boolean,
                    l[14] as LaunchKind, l[15] as PreviousProcessMsg?,
                )
            },
            PendingMsg::class.java to { l ->
                PendingMsg(
                    l[0] as CoreVersion, long(l[1])!!, long(l[2])!!, l[3] as String, l[4] as Boolean,
                    long(l[5])!!, long(l[6])!!,
                )
            },
            HeldCallMsg::class.java to { l ->
                HeldCallMsg(l[0] as String, l[1] as String, l[2] as String, long(l[3])!!, long(l[4]))
            },
            AttachResultMsg::class.java to { l ->
                AttachResultMsg(l[0] as LaunchStateMsg, l[1] as List<Any?>, l[2] as List<Any?>, long(l[3])!!)
            },
            MirrorAccountMsg::class.java to { l -> MirrorAccountMsg(l[0] as String, l[1] as String, l[2] as String) },
            ReportIncomingMsg::class.java to { l ->
                ReportIncomingMsg(l[0] as String, l[1] as String, l[2] as String, l[3] as String, l[4] as String, l[5] as Boolean)
            },
            StartOutgoingMsg::class.java to { l ->
                StartOutgoingMsg(l[0] as String, l[1] as String, l[2] as String, l[3] as Boolean, l[4] as String?)
            },
            CallPushMsg::class.java to { l ->
                CallPushMsg(
                    l[0] as String, l[1] as String?, l[2] as String?, l[3] as Boolean, l[4] as Boolean,
                    l[5] as Boolean, long(l[6])!!, l[7] as Boolean, l[8] as Boolean?, long(l[9]),
                    l[10] as Boolean?, l[11] as Boolean?, l[12] as Boolean?,
                )
            },
            CancelPushMsg::class.java to { l ->
                CancelPushMsg(l[0] as RemoteEndReason, l[1] as Boolean?, l[2] as Boolean?, l[3] as Boolean?)
            },
            PushRejectedMsg::class.java to { l -> PushRejectedMsg(l[0] as OfferRejectReason, l[1] as Boolean?) },
            ReportResultMsg::class.java to { l ->
                ReportResultMsg(l[0] as PlacementReportResult, l[1] as String?, long(l[2]), long(l[3]))
            },
            SystemAnswerMsg::class.java to { l ->
                SystemAnswerMsg(
                    l[0] as CallUiSurface, l[1] as Boolean, l[2] as Boolean, l[3] as Boolean,
                    l[4] as AppVisibility?, l[5] as VoipStartMode?, l[6] as Boolean,
                )
            },
            SystemEndFactMsg::class.java to { l -> SystemEndFactMsg(long(l[0]), l[1] as Boolean) },
            StartResultMsg::class.java to { l -> StartResultMsg(l[0] as PlacementReportResult, long(l[1])) },
            SystemMuteMessage::class.java to { l -> SystemMuteMessage(l[0] as Boolean) },
            SystemHoldMessage::class.java to { l -> SystemHoldMessage(l[0] as Boolean) },
            AudioEndpointMsg::class.java to { l ->
                AudioEndpointMsg(l[0] as String, l[1] as AudioRoute, l[2] as String, l[3] as Boolean)
            },
            AudioEndpointsMsg::class.java to { l ->
                AudioEndpointsMsg(l[0] as List<AudioEndpointMsg>, l[1] as String?)
            },
            BackstopMessage::class.java to { l -> BackstopMessage(long(l[0])!!) },
            ZenraBexMessage::class.java to { l ->
                ZenraBexMessage(
                    l[0] as String, l[1] as String, l[2] as String, l[3] as String, l[4] as Boolean,
                    l[5] as Boolean, l[6] as Boolean, l[7] as Boolean, l[8] as Boolean, l[9] as String?,
                    l[10] as Boolean?, l[11] as String?, long(l[12]), long(l[13]), long(l[14]),
                    long(l[15]), l[16] as Boolean?,
                )
            },
            ResumeResultMsg::class.java to { l ->
                ResumeResultMsg(l[0] as TriggerSource, l[1] as HoldActionResult, long(l[2]))
            },
            NativeInputMsg::class.java to { l ->
                NativeInputMsg(
                    long(l[0])!!, long(l[1])!!, long(l[2])!!, l[3] as CallEventType, l[4] as String?,
                    l[5] as CallPushMsg?, l[6] as CancelPushMsg?, l[7] as PushRejectedMsg?, l[8] as ReportResultMsg?,
                    l[9] as SystemAnswerMsg?, l[10] as SystemEndFactMsg?, l[11] as StartIntentMsg?,
                    l[12] as StartResultMsg?, l[13] as SystemMuteMessage?, l[14] as SystemHoldMessage?,
                    l[15] as AudioEndpointsMsg?, l[16] as BackstopMessage?, l[17] as RingOverrunMsg?,
                    l[18] as ZenraBexMessage?, l[19] as ResumeResultMsg?,
                )
            },
            AccountsMirrorMsg::class.java to { l -> AccountsMirrorMsg(l[0] as List<Any?>, l[1] as String?) },
            ReportIncomingResultMsg::class.java to { l -> ReportIncomingResultMsg(l[0] as IncomingCallResult, long(l[1])) },
        )

        /** A message's fields in declaration order, as Pigeon's toList gives them. */
        fun toList(value: Any): List<Any?> = when (value) {
            is StartStateMessage -> listOf(value.activityAttached, value.startReason, value.engineHostProvided, value.apiLevel)
            is DebugFaultStateMsg -> listOf(value.available, value.refusedReason, value.armed)
            is DebugFaultMsg -> listOf(
                value.name, value.inputKind, value.delayMs, value.copies, value.gapMs, value.phase,
                value.oneShot, value.surviveRestart,
            )
            is PreviousProcessMsg -> listOf(
                value.usedNew, value.clean, value.nativeReady, value.pushes, value.pushesDone,
                value.activeSeen, value.engineStarted, value.coreReady,
            )
            is LaunchStateMsg -> listOf(
                value.assigned, value.used, value.reason, value.eligible, value.effective, value.pendingDiffers,
                value.bucket, value.percent, value.testerInstall, value.build, value.patch,
                value.latchedAtWallMs, value.proc, value.guardTripUnreported, value.launchKind, value.previous,
            )
            is PendingMsg -> listOf(
                value.core, value.percent, value.bucket, value.override, value.testerMode, value.build,
                value.writtenAtMs,
            )
            is HeldCallMsg -> listOf(
                value.callId, value.origin, value.state, value.reportedAtUptimeMs, value.answeredAtUptimeMs,
            )
            is AttachResultMsg -> listOf(value.launch, value.queued, value.held, value.dropped)
            is MirrorAccountMsg -> listOf(value.registrationIdLower, value.accountId, value.callerCachePath)
            is ReportIncomingMsg -> listOf(
                value.callId, value.accountId, value.callerRegistrationId, value.displayName, value.handle,
                value.isVideo,
            )
            is StartOutgoingMsg -> listOf(
                value.callId, value.handle, value.displayName, value.isVideo, value.peerRegistrationId,
            )
            is CallPushMsg -> listOf(
                value.callerRegistrationId, value.recipientRegistrationId, value.recipientAccountId,
                value.recipientIsActive, value.isVideo, value.isRepeat, value.processUptimeAtPushMs,
                value.beforeFirstActive, value.mustReport, value.recentPushes, value.cacheHit,
                value.cacheBlocked, value.notShown,
            )
            is CancelPushMsg -> listOf(value.cancelReason, value.ringingHere, value.ignoredLive, value.mustReport)
            is PushRejectedMsg -> listOf(value.rejectReason, value.mustReport)
            is ReportResultMsg -> listOf(value.reportOutcome, value.errorDomain, value.errorCode, value.reportMs)
            is SystemAnswerMsg -> listOf(
                value.answerSource, value.isVideo, value.lockKnown, value.locked, value.appState,
                value.nativeCell, value.beforeAttach,
            )
            is SystemEndFactMsg -> listOf(value.telecomCause, value.beforeAttach)
            is StartResultMsg -> listOf(value.reportOutcome, value.errorCode)
            is SystemMuteMessage -> listOf(value.muted)
            is SystemHoldMessage -> listOf(value.held)
            is AudioEndpointMsg -> listOf(value.id, value.kind, value.name, value.selected)
            is AudioEndpointsMsg -> listOf(value.endpoints, value.currentEndpointId)
            is BackstopMessage -> listOf(value.afterMs)
            is ZenraBexMessage -> listOf(
                value.surfaceDetail, value.serviceStart, value.telecomAdd, value.pushPriority,
                value.pushDowngraded, value.fsiAllowed, value.notificationsAllowed, value.dndSilenced,
                value.ringerSilent, value.standbyBucket, value.batteryOptimized, value.engineStart,
                value.dartReadyMs, value.ringRemovedAtUptimeMs, value.pushSentAtWallMs,
                value.ringShownAtWallMs, value.ringScreenShown,
            )
            is ResumeResultMsg -> listOf(value.trigger, value.outcome, value.errorCode)
            is NativeInputMsg -> listOf(
                value.seq, value.uptimeMs, value.wallMs, value.kind, value.callId, value.callPush,
                value.cancelPush, value.pushRejected, value.reportResult, value.systemAnswer,
                value.systemEnd, value.startIntent, value.startResult, value.systemMute,
                value.systemHold, value.audioEndpoints, value.backstop, value.ringOverrun,
                value.android, value.resumeResult,
            )
            is AccountsMirrorMsg -> listOf(value.accounts, value.activeRegistrationId)
            is ReportIncomingResultMsg -> listOf(value.reply, value.errorCode)
            else -> throw IllegalArgumentException("not a call wire message: $value")
        }
    }
}
