package app.platform

import android.graphics.Bitmap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlatformMethodHandlerTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun `an image written to the clipboard is there and reads back, and an unknown type is refused`() {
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
    }

    @Test
    fun `playReferrer answers the store's referrer`() {
        System.setProperty("installreferrer.referrer", "utm_source=store")
        try {
            assertEquals("utm_source=store", startApp().call("com.landevan.pro/deferred_link", "playReferrer"))
        } finally {
            System.clearProperty("installreferrer.referrer")
        }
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
