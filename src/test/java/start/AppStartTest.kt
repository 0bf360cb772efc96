package start

import com.landevan.pro.galvetra.StandardCallApplication
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts as Android starts it, and each channel MainActivity and ChannelRegistrar register has a handler. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startRegistersEveryChannel() {
        val messenger = AppStart().start()
        assertTrue(RuntimeEnvironment.getApplication() is StandardCallApplication)
        val unanswered = mutableListOf<String>()
        File("src/test/resources/start/channels.txt").readLines()
            .filter { it.startsWith("call ") }
            .map { it.split(Regex("\\s+"), limit = 4) }
            .forEach { words ->
                val (channel, method) = words[1] to words[2]
                messenger.invokeFromDart(channel, method, words.getOrNull(3)?.let(AppStart::json), object : MethodChannel.Result {
                    override fun success(result: Any?) {}
                    override fun error(code: String, message: String?, details: Any?) {}
                    override fun notImplemented() {
                        unanswered += "$channel $method"
                    }
                })
            }
        assertEquals(emptyList<String>(), unanswered)
    }
}
