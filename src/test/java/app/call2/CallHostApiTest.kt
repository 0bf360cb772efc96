package app.call2

import android.app.Instrumentation
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.R
import android.os.Build
import android.telecom.DisconnectCause
import app.call.CallHandler
import app.galvetra.GalveTraLatches
import app.galvetra.GalveTraStore
import app.galvetra.GalveTraSupport
import app.galvetra.LatchStore
import app.galvetra.PendingFields
import app.media3.EngineHolder
import app.notify.NotificationIds
import app.setup.CallEntry
import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue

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
    private val context get() = RuntimeEnvironment.getApplication()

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
        val prefs = context.getSharedPreferences("arx_call_core_switch", 0)
        GalveTraSupport.applyPending(PendingFields(1, 100, 0, "none", false, 0, 0), GalveTraStore(prefs, true))
        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), eligible).also { it.loadLatched(0) }
    }

    private fun post(id: Int, channel: String) = context.getSystemService(NotificationManager::class.java)!!
        .notify(id, Notification.Builder(context, channel).setSmallIcon(R.drawable.sym_call_incoming).build())

    private fun posted() = context.getSystemService(NotificationManager::class.java)!!.activeNotifications.map { it.id }

    @Test
    fun `the host APIs answer through the Pigeon codec and the old core owns no call`() {
        // A new process (a former test's start left its latch) starts the call side as the app does: the build ships the
        // call core, so the install is eligible for it.
        CallNativeHelper.initialized = false
        GalveTraLatches.latchStore = null
        context.onCreate()
        val messenger = start.AppStart().start()
        val launch = send(messenger, main + "readLaunchState", null)[0] as LaunchStateMsg
        assertEquals(true to PendingChangeState.NO_PENDING, launch.eligible to launch.reason)
        latch(eligible = false)
        val state = send(messenger, android + "readAndroidStartState", null)[0] as StartStateMessage
        assertEquals(Build.VERSION.SDK_INT.toLong(), state.apiLevel)
        val gated = listOf(
            android + "answerFromApp" to listOf("c1", false), android + "openCallScreen" to listOf("c1"),
            main + "endCall" to listOf("c1", CallEndReason.LOCAL_USER), main + "hangUp" to listOf("c1"),
            main + "selectAudioEndpoint" to listOf("e1"), main + "clearAudioEndpoint" to null,
            main + "reportIncoming" to listOf(ReportIncomingMsg("c1", "acc", "bob", "Bob", "bob", false)),
            main + "startOutgoing" to listOf(StartOutgoingMsg("c1", "alice", "Alice", false, null)),
        )
        for ((channel, args) in gated) assertEquals(channel, "not_owner", send(messenger, channel, args)[0])
        assertEquals(listOf(null), send(messenger, main + "stopTone", listOf(ToneMsg.BUSY)))
        assertEquals(false, send(messenger, android + "debugFault",
            listOf(DebugFaultMsg("drop", "callPush", null, null, null, null, true, false)))[0])
    }

    @Test
    fun `the Android host API keeps the ring texts, drops an account, unlocks and clears all but call notices`() {
        val messenger = start.AppStart().start()
        latch(eligible = true)
        assertEquals(listOf(null), send(messenger, android + "writeRingStrings", listOf(mapOf("answer" to "Abnehmen"))))
        assertEquals("Abnehmen", CallHandler.ringStrings(context).getString("answer"))
        val account = MirrorAccountMsg("reg1", "acc", "")
        send(messenger, main + "saveAccountsMirror", listOf(AccountsMirrorMsg(listOf(account), "reg1")))
        assertEquals(listOf(null), send(messenger, android + "eraseAccountState", listOf("acc")))
        assertEquals(AccountsMirrorMsg(emptyList(), null), send(messenger, main + "loadAccountsMirror", null)[0])
        // Android takes no callback; Robolectric's keyguard calls it back unless the device is locked.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        assertEquals(listOf(null), send(messenger, android + "requestUnlock", null))
        post(1, "chat")
        post(2, "arx_call_ongoing")
        assertEquals(listOf(null), send(messenger, android + "cancelNonCallNotifications", null))
        assertEquals(listOf(2), posted())
        val refused = DebugFaultStateMsg(false, "not_fault_build", emptyList())
        assertEquals(refused, send(messenger, android + "debugFaultState", null)[0])
        assertEquals(refused, send(messenger, android + "debugClearFaults", null)[0])
    }

    @Test
    fun `an answered call opens over the lock screen and its notice goes when the engine detaches`() {
        val messenger = start.AppStart().start()
        latch(eligible = true)
        send(messenger, main + "loadCalls", null)
        send(messenger, main + "reportIncoming", listOf(ReportIncomingMsg("h1", "acc", "bob", "Bob", "bob", false)))
        assertEquals("ok", send(messenger, android + "answerFromApp", listOf("h1", false))[0])
        assertEquals(listOf(null), send(messenger, android + "openCallScreen", listOf("h1")))
        val open = shadowOf(context).nextStartedActivity
        assertEquals("com.landevan.pro.callnative.OPEN_CALL", open.action)
        val activity = CallAlerts.lockedActivity!!.get()!!
        Instrumentation().callActivityOnNewIntent(activity, open)
        assertTrue(shadowOf(activity).showWhenLocked)
        post(NotificationIds.forCall("h1"), "arx_call_ongoing")
        EngineHolder.instance!!.d!!.destroy()
        assertNull(CallNativeHelper.pendingMessages.value)
        assertEquals(emptyList<Int>(), posted())
        CallController.endCall(context, "h1", null, null)
    }

    @Test
    fun `each end reason reaches telecom as its disconnect cause`() {
        val messenger = start.AppStart().start()
        latch(eligible = true)
        val causes = mapOf(
            CallEndReason.LOCAL_USER to DisconnectCause.LOCAL, CallEndReason.REMOTE_ENDED to DisconnectCause.REMOTE,
            CallEndReason.UNANSWERED to DisconnectCause.MISSED, CallEndReason.ANSWERED_ELSEWHERE to DisconnectCause.ANSWERED_ELSEWHERE,
            CallEndReason.DECLINED_ELSEWHERE to DisconnectCause.REJECTED, CallEndReason.FAILED to DisconnectCause.ERROR,
        )
        for ((reason, cause) in causes) {
            // A call telecom is still adding keeps the cause until it is added.
            val entry = CallEntry().also { synchronized(CallManager.setDelSpace.lock) { CallManager.setDelSpace.calls["e$reason"] = it } }
            assertEquals(listOf(null), send(messenger, main + "endCall", listOf("e$reason", reason)))
            assertEquals(reason.name, cause, entry.pendingOutcome)
        }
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
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CONNECTION_SERVICE, false)
        send(messenger, main + "loadCalls", null)
        val reply = send(messenger, main + "startOutgoing", listOf(StartOutgoingMsg("o1", "alice", "Alice", false, "alice")))
        assertEquals(StartResultMsg(PlacementReportResult.TELECOM_FAILED, 1L), reply[0])
        val inputs = messenger.takeOutbox().filter { it.channel.endsWith("ArxCallNativeFlutterApi.onInputs") }
            .flatMap { (it.message as List<*>)[0] as List<*> }.map { it as NativeInputMsg }
        assertEquals(CallEventType.START_RESULT, inputs.single { it.callId == "o1" }.kind)
    }
}
