package start

import com.landevan.pro.galvetra.StandardCallApplication
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app starts as Android starts it; each channel MainActivity and ChannelRegistrar register has a handler that answers. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startRegistersEveryChannel() {
        val messenger = AppStart().start()
        assertTrue(RuntimeEnvironment.getApplication() is StandardCallApplication)
        @Suppress("UNCHECKED_CAST")
        val handlers = DartMessenger::class.java.getDeclaredField("handlers").also { it.isAccessible = true }.get(messenger) as Map<String, *>
        val unanswered = mutableListOf<String>()
        File("src/test/resources/start/channels.txt").readLines()
            .filter { it.startsWith("call ") }
            .map { it.split(Regex("\\s+"), limit = 4) }
            .forEach { words ->
                val (channel, method) = words[1] to words[2]
                if (channel !in handlers) unanswered += "$channel (no handler)"
                var answered = false
                messenger.invokeFromDart(channel, method, words.getOrNull(3)?.let(AppStart::json), object : MethodChannel.Result {
                    override fun success(result: Any?) { answered = true }
                    override fun error(code: String, message: String?, details: Any?) { answered = true }
                    override fun notImplemented() { answered = true }
                })
                ShadowLooper.idleMainLooper()
                // A handler set with a task queue answers from its own thread.
                val end = System.currentTimeMillis() + 5000
                while (!answered && System.currentTimeMillis() < end) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
                if (!answered) unanswered += "$channel $method"
            }
        assertEquals(emptyList<String>(), unanswered)
    }
}
