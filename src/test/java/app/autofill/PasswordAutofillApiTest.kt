package app.autofill

import app.platform.startApp
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordAutofillApiTest {
    @Test
    fun `the Pigeon API reports the service off and opens the autofill settings`() {
        val dart = startApp()
        val replies = mutableListOf<Any?>()
        for (method in listOf("isAutofillServiceEnabled", "openAutofillSettings")) {
            dart.sendFromDart("dev.flutter.pigeon.arx_pro.PasswordAutofillAndroidApi.$method", null, StandardMessageCodec.INSTANCE) { replies += it }
        }
        assertEquals(listOf(listOf(false), listOf(null)), replies)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("android.settings.REQUEST_SET_AUTOFILL_SERVICE", started.action)
    }
}
