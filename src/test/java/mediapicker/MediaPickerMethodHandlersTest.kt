/*
 * Drives MediaPickerMethodHandlers with real MethodCall objects and records every answer in order.
 * Success values are kept as they are, errors as "code: message", and notImplemented as a marker
 * string.
 */
package mediapicker

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MediaPickerMethodHandlersTest {
    private val answers = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "$errorCode: $errorMessage" }
        override fun notImplemented() { answers += "notImplemented" }
    }

    /**
     * Each call gets a fresh single-thread executor. Shutting it down and waiting up to five
     * seconds lets background work finish, and idling the main looper then delivers any answer
     * posted back to the main thread.
     */
    private fun call(method: String, args: Map<String, Any?>) {
        val executor = Executors.newSingleThreadExecutor()
        MediaPickerMethodHandlers(RuntimeEnvironment.getApplication(), executor).onMethodCall(MethodCall(method, args), result)
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `a default sound set through the channel is read back, other names are not implemented`() {
        val uri = "content://media/internal/audio/media/5"
        call("setDefaultUri", mapOf("type" to "ringtone", "uri" to uri))
        // The type is written as ringtone and read as Ringtone; the test expects the stored uri
        // back either way.
        call("getDefaultUri", mapOf("type" to "Ringtone"))
        call("shuffle", emptyMap())
        assertEquals(listOf(true, uri, "notImplemented"), answers)
    }

    @Test
    fun `a failing handler answers flutter_contacts_error`() {
        call("get", emptyMap())
        // A missing uri argument surfaces as error code flutter_contacts_error, carrying the
        // handler's message.
        assertEquals(listOf("flutter_contacts_error: Failed to handle get: uri is required"), answers)
    }
}
