package app.core2

import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.call2.CallEventType
import app.calls.notify.CallState
import app.call2.CallNativeCodec
import app.call2.FeatureProfile
import app.call2.NativeInputMsg
import app.call2.OfferRejectReason
import app.galvetra.GalveTraLatches
import app.galvetra.GalveTraStore
import app.galvetra.GalveTraSupport
import app.galvetra.LatchStore
import app.galvetra.PendingFields
import com.landevan.pro.callnative.ArxCallService
import com.landevan.pro.callnative.ArxRingActivity
import com.landevan.pro.callnative.RingNotificationReceiver
import com.landevan.pro.nexo.NexoPushHoldService
import com.landevan.pro.push.ArxMessagingService
import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CallPushTest {
    private val app = RuntimeEnvironment.getApplication()

    private var started: DartMessenger? = null

    /** The call stores are process-wide: no call a test left ringing or running reaches the next test. */
    @After
    fun endCalls() {
        started?.let { send(it, "reset") }
    }

    /** Starts the app with the new call core latched and Dart attached (loadCalls). */
    private fun startNewCore(): DartMessenger {
        val messenger = start.AppStart().start().also { started = it }
        ArxCallService.instance = null // a service of an earlier test's application
        val prefs = app.getSharedPreferences("arx_call_core_switch", 0)
        GalveTraSupport.applyPending(PendingFields(1, 100, 0, "none", false, 0, 0), GalveTraStore(prefs, true))
        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), true).also { it.loadLatched(0) }
        messenger.sendFromDart("dev.flutter.pigeon.arx_call_native.ArxCallNativeHostApi.loadCalls", null, CallNativeCodec()) {}
        return messenger
    }

    /** Firebase delivers a data message to the app's messaging service. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent(app, ArxMessagingService::class.java).setAction("com.google.firebase.MESSAGING_EVENT")
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(ArxMessagingService::class.java, intent).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
    }

    /** An incoming call push; the call service it starts is started as Android would. */
    private fun push(callId: String, createdAtS: Long) {
        val intent = Intent(app, ArxMessagingService::class.java).setAction("com.google.firebase.MESSAGING_EVENT")
            .putExtra("body", "Call notification").putExtra("messageId", callId).putExtra("callerRegistrationId", "bob")
            .putExtra("createdAt", createdAtS.toString())
        Robolectric.buildService(ArxMessagingService::class.java, intent).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
    }

    /** Sends as Dart's Pigeon code does to the main call host API and waits (up to 3 s) for the reply. */
    private fun send(messenger: DartMessenger, method: String, vararg args: Any?) {
        var reply: Any? = null
        messenger.sendFromDart("dev.flutter.pigeon.arx_call_native.ArxCallNativeHostApi.$method", args.toList(), CallNativeCodec()) { reply = it }
        for (i in 0 until 30) { ShadowLooper.idleMainLooper(); if (reply != null) break; Thread.sleep(100) }
    }

    private fun lastNotification() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()

    private fun ringService() {
        val started = shadowOf(app).nextStartedService ?: return
        Robolectric.buildService(ArxCallService::class.java, started).create().startCommand(0, 1)
    }

    private fun inputs(messenger: DartMessenger, callId: String): List<NativeInputMsg> =
        messenger.takeOutbox().filter { it.channel.endsWith("ArxCallNativeFlutterApi.onInputs") }
            .flatMap { (it.message as List<*>)[0] as List<*> }.map { it as NativeInputMsg }.filter { it.callId == callId }

    /** Taps the ring screen's button captioned [label]: its clickable's onClick, as a user's tap reaches it. */
    private fun tap(screen: ArxRingActivity, label: String) {
        fun nodes(node: v1.H_2): List<v1.H_2> = listOf(node) + node.children.flatMap { nodes(it) }
        fun elements(m: Modifier): List<Modifier.Element> =
            if (m is Modifier.Chain) elements(m.outer) + elements(m.inner) else listOfNotNull(m as? Modifier.Element)
        val root = (shadowOf(screen).contentView as ComposeView).compose()
        val button = nodes(root).map { elements(it.modifier) }.single { parts ->
            val said = ArrayList<Any?>()
            parts.filter { it.name == "semantics" }.forEach {
                @Suppress("UNCHECKED_CAST")
                (it.values[0] as (Any?) -> Unit)(object : SemanticsPropertyReceiver {
                    override fun set(key: String, value: Any?) { said.add(value) }
                })
            }
            listOf(label) in said
        }
        @Suppress("UNCHECKED_CAST")
        (button.single { it.name == "clickable" }.values[3] as () -> Unit)()
    }

    /** A pushed call [callId] rings and the ring screen's button captioned [label] is tapped; gives the screen. */
    private fun tapOnRingScreen(callId: String, label: String): ArxRingActivity {
        push(callId, System.currentTimeMillis() / 1000)
        ringService()
        val screen = Robolectric.buildActivity(ArxRingActivity::class.java,
            Intent(app, ArxRingActivity::class.java).putExtra("callId", callId)).setup().get()
        tap(screen, label)
        return screen
    }

    @Test
    fun `an incoming call push rings through the call service and the ring screen, and declining ends it`() {
        val messenger = startNewCore()
        push("c9", System.currentTimeMillis() / 1000)
        assertEquals(CallEventType.CALL_PUSH, inputs(messenger, "c9").single().kind)
        val ring = shadowOf(app).nextStartedService
        assertEquals("com.landevan.pro.callnative.service.RING", ring.action)
        Robolectric.buildService(ArxCallService::class.java, ring).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("arx_call_ring_v1", posted.last().channelId)

        val screen = Robolectric.buildActivity(ArxRingActivity::class.java,
            Intent(app, ArxRingActivity::class.java).putExtra("callId", "c9")).setup().get()
        assertNotNull(screen.callModel.value)

        // The notification's Decline action reaches the ring receiver.
        val decline = posted.last().actions.single { it.title == "Decline" }.actionIntent
        RingNotificationReceiver().onReceive(app, shadowOf(decline).savedIntent)
        ShadowLooper.idleMainLooper()
        assertNull(ArxCallService.instance?.callId)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun `declining on the ring screen tells Dart and ends the call`() {
        val messenger = startNewCore()
        tapOnRingScreen("rd1", "Decline")
        ShadowLooper.idleMainLooper()
        assertTrue(CallEventType.SYSTEM_DECLINE in inputs(messenger, "rd1").map { it.kind })
        assertNull(ArxCallService.instance?.callId)
    }

    @Test
    fun `a stale push and a repeated push are refused and do not ring`() {
        val messenger = startNewCore()
        push("s1", System.currentTimeMillis() / 1000 - 400)
        assertEquals(OfferRejectReason.STALE, inputs(messenger, "s1").single { it.pushRejected != null }.pushRejected!!.rejectReason)
        assertNull(shadowOf(app).nextStartedService)

        push("d1", System.currentTimeMillis() / 1000)
        shadowOf(app).clearStartedServices()
        push("d1", System.currentTimeMillis() / 1000)
        assertEquals(OfferRejectReason.DUPLICATE, inputs(messenger, "d1").last().pushRejected!!.rejectReason)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun `while Dart suppresses rings an incoming call push is taken without a trace`() {
        val messenger = startNewCore()
        send(messenger, "saveRingSuppressed", true)
        push("q1", System.currentTimeMillis() / 1000)
        assertEquals(emptyList<NativeInputMsg>(), inputs(messenger, "q1"))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun `a call left ringing past the ring window Dart set is ended by the ring backstop`() {
        val messenger = startNewCore()
        send(messenger, "updateDeadline", 20_000L)
        push("t1", System.currentTimeMillis() / 1000)
        ringService()
        ShadowLooper.idleMainLooper(21L, java.util.concurrent.TimeUnit.SECONDS)
        val backstop = inputs(messenger, "t1").last()
        assertEquals(CallEventType.BACKSTOP_RING, backstop.kind)
        assertEquals(20_000L, backstop.backstop!!.afterMs)
        assertNull(ArxCallService.instance?.callId)
        // The ring nobody answered leaves a missed-call notice.
        assertEquals("arx_call_missed_v1", lastNotification().channelId)
        assertEquals("Missed call", lastNotification().extras.getString("android.text"))
    }

    @Test
    fun `an answered call whose media never connects is ended by the answer backstop`() {
        val messenger = startNewCore()
        tapOnRingScreen("n1", "Answer")
        ShadowLooper.idleMainLooper(31L, java.util.concurrent.TimeUnit.SECONDS)
        val backstop = inputs(messenger, "n1").last()
        assertEquals(CallEventType.BACKSTOP_ANSWER, backstop.kind)
        assertEquals(30_000L, backstop.backstop!!.afterMs)
        assertNull(ArxCallService.instance?.callId)
    }

    @Test
    fun `answering on the ring screen tells Dart and an end push stops the ring of another call`() {
        val messenger = startNewCore()
        val screen = tapOnRingScreen("a1", "Answer")
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        assertEquals(CallEventType.SYSTEM_ANSWER, inputs(messenger, "a1").last().kind)
        assertEquals(CallState.ANSWERED, ArxCallService.instance!!.state)
        assertEquals("arx_call_ongoing", lastNotification().channelId)
        // Answered and connected, the call outlives the ring and answer windows.
        send(messenger, "markCallConnected", "a1")
        ShadowLooper.idleMainLooper(61L, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(CallState.ANSWERED, ArxCallService.instance!!.state)

        push("e1", System.currentTimeMillis() / 1000)
        push("body" to "End call notification", "messageId" to "e1")
        assertEquals(CallEventType.CANCEL_PUSH, inputs(messenger, "e1").last().kind)
        // The caller hung up while it rang: a missed call.
        assertEquals("arx_call_missed_v1", lastNotification().channelId)
    }

    @Test
    fun `a message push holds the process up while its banner is pending, for at most the hold time`() {
        startNewCore()
        push("kind" to "message")
        val hold = shadowOf(app).nextStartedService
        assertEquals(NexoPushHoldService::class.java.name, hold.component!!.className)
        val service = Robolectric.buildService(NexoPushHoldService::class.java, hold).create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper(9L, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(shadowOf(service).isStoppedBySelf)
        ShadowLooper.idleMainLooper(1L, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
