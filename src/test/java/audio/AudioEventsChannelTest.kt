package audio

import android.content.Intent
import android.media.AudioManager
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import start.AppStart

@RunWith(RobolectricTestRunner::class)
class AudioEventsChannelTest {
    private val answers = mutableListOf<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers += result }
        override fun error(code: String, message: String?, details: Any?) { answers += code }
        override fun notImplemented() { answers += "notImplemented" }
    }

    @Test
    fun `a listener gets headphones unplugged as becomingNoisy, and nothing after it cancels`() {
        val messenger = AppStart().start()
        messenger.takeOutbox()
        val app = RuntimeEnvironment.getApplication()
        messenger.invokeFromDart("com.yourapp.audio/events", "listen", null, result)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        ShadowLooper.idleMainLooper()
        val events = messenger.takeOutbox().filter { it.channel == "com.yourapp.audio/events" }
        assertEquals(1, events.size)
        assertTrue(events[0].toString().contains("becomingNoisy"))
        messenger.invokeFromDart("com.yourapp.audio/events", "cancel", null, result)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        ShadowLooper.idleMainLooper()
        assertTrue(messenger.takeOutbox().none { it.channel == "com.yourapp.audio/events" })
        assertEquals(listOf(null, null), answers)
    }
}
