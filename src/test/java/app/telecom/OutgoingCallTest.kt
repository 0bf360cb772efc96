package app.telecom

import android.content.pm.PackageManager
import android.os.ParcelUuid
import android.telecom.CallAttributes
import android.telecom.CallEndpoint
import android.telecom.DisconnectCause
import android.telecom.TelecomManager
import app.call2.CallController
import app.call2.CallEndReason
import app.call2.CallEventType
import app.call2.CallManager
import app.call2.registry
import app.call2.CallNativeCodec
import app.call2.FeatureProfile
import app.call2.NativeInputMsg
import app.call2.PlacementReportResult
import app.call2.ReportIncomingMsg
import app.call2.StartOutgoingMsg
import app.call2.StartResultMsg
import app.calls.notify.CallState
import app.galvetra.GalveTraLatches
import app.galvetra.GalveTraStore
import app.galvetra.GalveTraSupport
import app.galvetra.LatchStore
import app.galvetra.PendingFields
import com.landevan.pro.callnative.ArxCallService
import io.flutter.embedding.engine.dart.DartMessenger
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTelecomCalls::class, ShadowCallControl::class])
class OutgoingCallTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val ear = CallEndpoint("Earpiece", CallEndpoint.TYPE_EARPIECE, ParcelUuid(UUID.randomUUID()))
    private val speaker = CallEndpoint("Speaker", CallEndpoint.TYPE_SPEAKER, ParcelUuid(UUID.randomUUID()))

    /** Sends as Dart's Pigeon code does to the main call host API and waits (up to 3 s) for the reply. */
    private fun send(messenger: DartMessenger, method: String, args: Any?): List<*> {
        var answer: Any? = null
        messenger.sendFromDart("dev.flutter.pigeon.arx_call_native.ArxCallNativeHostApi.$method", args, CallNativeCodec()) { answer = it }
        for (i in 0 until 30) { ShadowLooper.idleMainLooper(); if (answer != null) break; Thread.sleep(100) }
        return answer as List<*>
    }

    /** Idles the main looper until [done] (the call's engine works on its own threads), for up to 3 s. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 30) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(100) }
    }

    private fun inputs(messenger: DartMessenger, callId: String): List<NativeInputMsg> =
        messenger.takeOutbox().filter { it.channel.endsWith("ArxCallNativeFlutterApi.onInputs") }
            .flatMap { (it.message as List<*>)[0] as List<*> }.map { it as NativeInputMsg }.filter { it.callId == callId }

    /** The app with the new call core latched and Dart attached, on a device whose telecom takes calls; Dart places [callId]. */
    private fun placeCall(callId: String): Pair<DartMessenger, ShadowTelecomCalls.Call> {
        val messenger = start.AppStart().start()
        val prefs = app.getSharedPreferences("arx_call_core_switch", 0)
        GalveTraSupport.applyPending(PendingFields(1, 100, 0, "none", false, 0, 0), GalveTraStore(prefs, true))
        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), true).also { it.loadLatched(0) }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CONNECTION_SERVICE, true)
        send(messenger, "loadCalls", null)
        val reply = send(messenger, "startOutgoing", listOf(StartOutgoingMsg(callId, "alice", "Alice", false, "alice")))
        assertEquals(StartResultMsg(PlacementReportResult.REPORTED, null), reply[0])
        val call = ShadowTelecomCalls.of(app.getSystemService(TelecomManager::class.java)!!).calls.single()
        call.endpoints(ear, listOf(ear, speaker))
        ShadowLooper.idleMainLooper()
        return messenger to call
    }

    @Test
    fun `an outgoing call is placed in telecom, routes its audio as asked and ends as a local hang-up`() {
        val (messenger, call) = placeCall("og1")
        assertEquals(CallAttributes.DIRECTION_OUTGOING, call.attributes.direction)
        assertEquals(CallAttributes.AUDIO_CALL, call.attributes.callType)
        val started = shadowOf(app).nextStartedService
        assertEquals("com.landevan.pro.callnative.service.OUTGOING", started.action)
        val service = Robolectric.buildService(ArxCallService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("arx_call_ongoing", shadowOf(service).lastForegroundNotification.channelId)

        assertEquals(listOf(null), send(messenger, "markCallConnected", listOf("og1")))
        assertTrue("og1" in CallController.connectedIds)
        // Dart learns each endpoint telecom uses; the call's engine tells it from its own thread.
        val seen = ArrayList<NativeInputMsg>()
        fun uses(endpoint: CallEndpoint) = waitFor {
            seen.addAll(inputs(messenger, "og1"))
            seen.lastOrNull()?.audioEndpoints?.currentEndpointId == endpoint.identifier.toString()
        }
        uses(ear)
        assertEquals(listOf(null), send(messenger, "selectAudioEndpoint", listOf(speaker.identifier.toString())))
        uses(speaker)
        assertEquals(listOf(null), send(messenger, "clearAudioEndpoint", null))
        uses(ear)
        assertEquals(CallEventType.START_RESULT, seen.first().kind)
        assertEquals(listOf(ear, speaker, ear).map { it.identifier.toString() },
            seen.filter { it.kind == CallEventType.AUDIO_ENDPOINTS_CHANGED }.map { it.audioEndpoints!!.currentEndpointId })

        assertEquals(listOf(null), send(messenger, "endCall", listOf("og1", CallEndReason.LOCAL_USER)))
        waitFor { call.requests.size == 4 }
        // Connected, the placed call turned active in telecom.
        assertEquals(listOf("active", "endpoint ${speaker.identifier}", "endpoint ${ear.identifier}", "disconnect ${DisconnectCause.LOCAL}"), call.requests)
        assertEquals(null, service.callId)
        // Dart took every input it was sent.
        assertEquals(listOf(null), send(messenger, "clearBefore", listOf(Long.MAX_VALUE)))
    }

    @Test
    fun `a call telecom ends after taking it keeps its one start result`() {
        val (messenger, call) = placeCall("og2")
        call.disconnect(DisconnectCause.REMOTE) {}
        val seen = ArrayList<NativeInputMsg>()
        waitFor { seen.addAll(inputs(messenger, "og2")); seen.any { it.kind == CallEventType.SYSTEM_END } }
        // The start's cleanup after telecom returns drops the call from the registry.
        waitFor { synchronized(CallManager.registry.lock) { "og2" !in CallManager.registry.entries } }
        seen.addAll(inputs(messenger, "og2"))
        assertEquals(1, seen.count { it.kind == CallEventType.START_RESULT })
        assertEquals(listOf(null), send(messenger, "clearBefore", listOf(Long.MAX_VALUE)))
    }

    /** After a placed call ends, Dart reports the incoming [callId]: it rings here and is offered to telecom; gives telecom's call. */
    private fun reportIncoming(callId: String): Pair<DartMessenger, ShadowTelecomCalls.Call> {
        val (messenger, _) = placeCall("og-$callId")
        assertEquals(listOf(null), send(messenger, "endCall", listOf("og-$callId", CallEndReason.LOCAL_USER)))
        ArxCallService.instance = null // a service of an earlier test's application
        send(messenger, "reportIncoming", listOf(ReportIncomingMsg(callId, "acc", "bob", "Bob", "bob", false)))
        val telecom = ShadowTelecomCalls.of(app.getSystemService(TelecomManager::class.java)!!)
        waitFor { telecom.calls.size == 2 }
        return messenger to telecom.calls.last()
    }

    @Test
    fun `an incoming call Dart reports is offered to telecom, and answering it answers there`() {
        val (messenger, call) = reportIncoming("in1")
        assertEquals(CallAttributes.DIRECTION_INCOMING, call.attributes.direction)
        var answered: Any? = null
        messenger.sendFromDart("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.answerFromApp", listOf("in1", false),
            CallNativeCodec()) { answered = it }
        waitFor { "answer ${CallAttributes.AUDIO_CALL}" in call.requests }
        assertEquals(listOf("ok"), answered)
        assertEquals(listOf("answer ${CallAttributes.AUDIO_CALL}"), call.requests)
        send(messenger, "endCall", listOf("in1", CallEndReason.LOCAL_USER))
        assertEquals(listOf(null), send(messenger, "clearBefore", listOf(Long.MAX_VALUE)))
    }

    @Test
    fun `an incoming call answered on telecom's side is answered here, with no ring backstop left`() {
        val (messenger, call) = reportIncoming("in2")
        val ring = generateSequence { shadowOf(app).nextStartedService }.last()
        val service = Robolectric.buildService(ArxCallService::class.java, ring).create().startCommand(0, 1).get()
        call.answer(CallAttributes.AUDIO_CALL) {}
        waitFor { service.state == CallState.ANSWERED }
        assertEquals(CallState.ANSWERED, service.state)
        assertTrue("in2" !in CallController.ringBackstops)
        // Telecom, which answered, is not asked to answer again.
        assertEquals(emptyList<String>(), call.requests)
        send(messenger, "endCall", listOf("in2", CallEndReason.LOCAL_USER))
        assertEquals(listOf(null), send(messenger, "clearBefore", listOf(Long.MAX_VALUE)))
    }
}
