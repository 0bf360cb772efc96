package app.platform

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.background.tasks.ReferrerResultCallback
import app.ref.CompletionFlag
import com.android.installreferrer.api.InstallReferrerClient
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import task.dispatch.TaskRunnable

@RunWith(RobolectricTestRunner::class)
class PlatformMethodHandlerTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun `an image written to the clipboard is there and reads back, an unknown type is refused, and a lost image is unavailable`() {
        val dart = startApp()
        assertEquals(false, dart.call("com.landevan.pro/composer_clipboard", "hasImage"))
        assertEquals("error unsupported_image", dart.call("com.landevan.pro/composer_clipboard", "writeImage", mapOf("path" to "x", "mimeType" to "text/plain")))
        val png = dir.newFile("a.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val written = dart.call("com.landevan.pro/composer_clipboard", "writeImage", mapOf("path" to png.path, "mimeType" to "image/png"))
        assertEquals(null, written)
        assertEquals(true, dart.call("com.landevan.pro/composer_clipboard", "hasImage"))
        val read = dart.call("com.landevan.pro/composer_clipboard", "readImage") as Map<*, *>
        assertEquals("image/png", read["mimeType"])
        assertArrayEquals(png.readBytes(), read["data"] as ByteArray)
        // The staged file behind the clipboard's URI is gone: the read fails and Dart is told.
        File(RuntimeEnvironment.getApplication().cacheDir, "composer_clipboard/clipboard.png").delete()
        assertEquals("error clipboard_unavailable", dart.call("com.landevan.pro/composer_clipboard", "readImage"))
    }

    @Test
    fun `playReferrer answers the store's referrer, and null when the store does not answer in time`() {
        System.setProperty("installreferrer.referrer", "utm_source=store")
        try {
            assertEquals("utm_source=store", startApp().call("com.landevan.pro/deferred_link", "playReferrer"))
        } finally {
            System.clearProperty("installreferrer.referrer")
        }
        // The 5 s timeout, as the handler posts it when the store never calls back.
        val answers = ArrayList<Any?>()
        val dart = object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(code: String, message: String?, details: Any?) { answers.add("error $code") }
            override fun notImplemented() { answers.add("notImplemented") }
        }
        val client = InstallReferrerClient.newBuilder(RuntimeEnvironment.getApplication()).build()
        TaskRunnable(CompletionFlag(0), Handler(Looper.getMainLooper()), ReferrerResultCallback(4, dart), client, 9).run()
        assertEquals(listOf(null), answers)
    }

    @Test
    fun `the foreground channels start and stop their services`() {
        val dart = startApp()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        dart.call("com.landevan.pro/call_foreground", "start", mapOf("title" to "Call", "body" to "Bob"))
        assertEquals("com.landevan.pro.call.CallMicrophoneService.START", app.nextStartedService.action)
        dart.call("com.landevan.pro/live_location_foreground", "stop")
        assertEquals("com.landevan.pro.location.LiveLocationService.STOP", app.nextStartedService.action)
    }
}
