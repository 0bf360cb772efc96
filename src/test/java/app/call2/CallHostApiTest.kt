package app.call2

import android.content.pm.PackageManager
import android.os.Build
import app.galvetra.GalveTraLatches
import app.galvetra.GalveTraStore
import app.galvetra.GalveTraSupport
import app.galvetra.LatchStore
import app.galvetra.PendingFields
import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.Assert.assertEquals

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CallHostApiTest {
    private val codec = CallNativeCodec()
    private val android = "dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi."
    private val main = "dev.flutter.pigeon.arx_call_native.ArxCallNativeHostApi."

    /** Sends as Dart's Pigeon code does and waits (up to 3 s) for the reply. */
    private fun send(messenger: DartMessenger, channel: String, args: Any?): List<*> {
        var answer: Any? = null
        messenger.sendFromDart(channel, args, codec) { answer = it }
        for (i in 0 until 30) {
            ShadowLooper.idleMainLooper()
            if (answer != null) break
            Thread.sleep(100)
        }
        return answer as List<*>
    }

    /** The process latched the new core, or (ineligible install) the old one. */
    private fun latch(eligible: Boolean) {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("arx_call_core_switch", 0)
        GalveTraSupport.applyPending(PendingFields(1, 100, 0, "none", false, 0, 0), GalveTraStore(prefs, true))
        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), eligible).also { it.loadLatched(0) }
    }

    @Test
    fun `the host APIs answer through the Pigeon codec and the old core owns no call`() {
        val messenger = start.AppStart().start()
        latch(eligible = false)
        val state = send(messenger, android + "readAndroidStartState", null)[0] as StartStateMessage
        assertEquals(Build.VERSION.SDK_INT.toLong(), state.apiLevel)
        assertEquals("not_owner", send(messenger, android + "answerFromApp", listOf("c1", false))[0])
        assertEquals("not_owner", send(messenger, main + "endCall", listOf("c1", CallEndReason.LOCAL_USER))[0])
        assertEquals(listOf(null), send(messenger, main + "stopTone", listOf(ToneMsg.BUSY)))
        assertEquals(false, send(messenger, android + "debugFault",
            listOf(DebugFaultMsg("drop", "callPush", null, null, null, null, true, false)))[0])
    }

    @Test
    fun `a reported incoming call is held once and is the pending call`() {
        val messenger = start.AppStart().start()
        latch(eligible = true)
        val report = ReportIncomingMsg("r1", "acc", "bob", "Bob", "bob", false)
        assertEquals(ReportIncomingResultMsg(PlacementReportResult.REPORTED, null), send(messenger, main + "reportIncoming", listOf(report))[0])
        assertEquals(PlacementReportResult.ALREADY_HELD, (send(messenger, main + "reportIncoming", listOf(report))[0] as ReportIncomingResultMsg).reply)
        assertEquals("r1", send(messenger, main + "pendingCall", null)[0])
        assertEquals(listOf(null), send(messenger, main + "hangUp", listOf("r1")))
    }

    @Test
    fun `an outgoing call telecom cannot take is reported failed to the caller and to Dart`() {
        val messenger = start.AppStart().start()
        latch(eligible = true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CONNECTION_SERVICE, false)
        send(messenger, main + "loadCalls", null)
        val reply = send(messenger, main + "startOutgoing", listOf(StartOutgoingMsg("o1", "alice", "Alice", false, "alice")))
        assertEquals(StartResultMsg(PlacementReportResult.TELECOM_FAILED, 1L), reply[0])
        val inputs = messenger.takeOutbox().filter { it.channel.endsWith("ArxCallNativeFlutterApi.onInputs") }
            .flatMap { (it.message as List<*>)[0] as List<*> }.map { it as NativeInputMsg }
        assertEquals(CallEventType.START_RESULT, inputs.single { it.callId == "o1" }.kind)
    }
}
