package app.call2

import org.junit.Assert.assertEquals
import org.junit.Test

class CallNativeCodecTest {
    private val codec = CallNativeCodec()

    private fun roundTrip(value: Any?): Any? = codec.decodeMessage(codec.encodeMessage(value))

    @Test
    fun `every wire enum value and each message family reads back as written`() {
        val enums = listOf(
            AudioRoute.values(), AppVisibility.values(), CallConnectionState.values(), CallEventType.values(),
            CallUiSurface.values(), HoldResult.values(), LaunchSource.values(), OfferRejectReason.values(),
            PendingChangeState.values(), RemoteEndReason.values(), VoipStartMode.values(), CoreVersion.values(),
            CallEndReason.values(), HoldActionResult.values(), PlacementReportResult.values(), TriggerSource.values(),
            LaunchKind.values(), ToneMsg.values(),
        ).flatMap { it.toList() }
        assertEquals(enums, roundTrip(enums))

        val input = NativeInputMsg(
            7, 1_000, 1_700_000_000_000, CallEventType.START_RESULT, "c1",
            CallPushMsg("bob", "me", "acc", true, false, false, 12, false, true, 3, null, false, null),
            CancelPushMsg(RemoteEndReason.ANSWERED_ELSEWHERE, true, null, false),
            PushRejectedMsg(OfferRejectReason.STALE, true),
            ReportResultMsg(PlacementReportResult.TELECOM_FAILED, "telecom", 1, 40),
            SystemAnswerMsg(CallUiSurface.RING_SCREEN, false, true, true, AppVisibility.BACKGROUND, VoipStartMode.WARM, false),
            SystemEndFactMsg(2, true), null, StartResultMsg(PlacementReportResult.REPORTED, null),
            SystemMuteMessage(true), SystemHoldMessage(false),
            AudioEndpointsMsg(listOf(AudioEndpointMsg("e1", AudioRoute.SPEAKER, "Speaker", true)), "e1"),
            BackstopMessage(45_000), null,
            ZenraBexMessage("full", "ok", "ok", "high", false, true, true, false, false, "active", false, null, 800, null, 1, 2, true),
            ResumeResultMsg(TriggerSource.USER, HoldActionResult.ACCEPTED, null),
        )
        val launch = LaunchStateMsg(
            CoreVersion.NEW_CORE, CoreVersion.OLD_CORE, PendingChangeState.OVERRIDE, true, CoreVersion.NEW_CORE, false,
            42, 100, false, 5, 1, 1_700_000_000_000, "p1", true, LaunchKind.VOIP_PUSH,
            PreviousProcessMsg(true, false, true, 2, 1, true, false, true),
        )
        val messages = listOf(
            AttachResultMsg(launch, listOf(input), listOf(HeldCallMsg("c1", "push", "answered", 10, 20)), 3),
            StartStateMessage(true, LaunchSource.CALL_PUSH, false, 35),
            DebugFaultStateMsg(true, null, listOf(DebugFaultMsg("drop", "callPush", 5, 2, 100, "ringing", true, false))),
            PendingMsg(CoreVersion.NEW_CORE, 50, 7, "none", true, 9, 1_700_000_000_000),
            AccountsMirrorMsg(listOf(MirrorAccountMsg("reg1", "acc", "")), "reg1"),
            ReportIncomingMsg("c1", "acc", "bob", "Bob", "bob", true),
            ReportIncomingResultMsg(PlacementReportResult.SERVICE_REFUSED, 2),
            StartOutgoingMsg("c2", "alice", "Alice", false, null),
        )
        assertEquals(messages, roundTrip(messages))
    }
}
