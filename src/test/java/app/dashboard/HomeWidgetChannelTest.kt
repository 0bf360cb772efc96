package app.dashboard

import android.content.Context
import app.platform.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.platform.startApp

@RunWith(RobolectricTestRunner::class)
class HomeWidgetChannelTest {
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("arx_home_widget", Context.MODE_PRIVATE)

    @Test
    fun `a snapshot is written under its key and the pointer, cleared with it, and a missing key is refused`() {
        val dart = startApp()
        assertEquals(null, dart.call("arx.app/home_widget", "writeSnapshot", mapOf("key" to "k1", "json" to "{\"version\":1}")))
        assertEquals("{\"version\":1}", prefs.getString("k1", null))
        assertEquals("k1", prefs.getString("widget.snapshot.active_key", null))
        assertEquals("error INVALID_ARGUMENT", dart.call("arx.app/home_widget", "writeSnapshot", mapOf("json" to "{}")))
        dart.call("arx.app/home_widget", "clearSnapshot", mapOf("key" to "k1"))
        assertNull(prefs.getString("widget.snapshot.active_key", null))
        assertNull(dart.call("arx.app/home_widget_deep_link", "consumePendingHomeWidgetDeepLink", "arx.prod"))
    }
}
