package plugin.channel

import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FlutterContactsPluginTest {
    private val messenger: DartMessenger = start.AppStart().start()

    /** Calls the ringtones channel as Dart does and waits for the answer the executor posts back. */
    private fun call(method: String, args: Map<String, Any?>?): Any? {
        var answer: Any? = NONE
        messenger.invokeFromDart(FlutterContactsPlugin.RINGTONES_CHANNEL, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "$errorCode: $errorMessage" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        val end = System.currentTimeMillis() + 5000
        while (answer === NONE && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        return answer
    }

    @Test
    fun `the registered ringtones channel stores and reads the default uri`() {
        val uri = "content://media/internal/audio/media/5"
        assertEquals(true, call("setDefaultUri", mapOf("type" to "ringtone", "uri" to uri)))
        assertEquals(uri, call("getDefaultUri", mapOf("type" to "ringtone")))
        assertEquals(null, call("getDefaultUri", mapOf("type" to "alarm")))
    }

    @Test
    fun `get needs a uri and unknown methods are not implemented`() {
        assertEquals("flutter_contacts_error: Failed to handle get: uri is required", call("get", emptyMap()))
        assertEquals("notImplemented", call("shuffle", null))
    }

    private companion object {
        val NONE = Any()
    }
}
