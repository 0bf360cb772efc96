package app.miniapp

import app.platform.call
import app.platform.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiniAppChannelsTest {
    @Test
    fun `profiles clear an account and need a bot to clear one, and a bad biometry key is refused`() {
        val dart = startApp()
        assertEquals(true, dart.call("arx/mini_apps/profiles", "clearAccount", mapOf("accountId" to "a1")))
        assertEquals("error INVALID_PARAMS", dart.call("arx/mini_apps/profiles", "clearBot", mapOf("accountId" to "a1")))
        assertEquals("error error", dart.call("arx.mini_apps/biometry", "deleteKey", mapOf("key" to "../x")))
    }
}
