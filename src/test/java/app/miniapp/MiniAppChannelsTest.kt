package app.miniapp

import android.hardware.biometrics.BiometricManager
import app.platform.AndroidKeyStoreRule
import app.platform.call
import app.platform.startApp
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MiniAppChannelsTest {
    @get:Rule val keyStore = AndroidKeyStoreRule()

    /** Calls [method] on the biometry channel, lets [user] act on the prompt, and gives the answer. */
    private fun DartMessenger.biometry(method: String, args: Map<String, String>, user: () -> Unit = {}): Any? {
        var answer: Any? = "none"
        invokeFromDart("arx.mini_apps/biometry", method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        ShadowLooper.idleMainLooper()
        user()
        ShadowLooper.idleMainLooper()
        return answer
    }

    @Test
    fun `profiles clear an account and need a bot to clear one, and a bad biometry key is refused`() {
        val dart = startApp()
        assertEquals(true, dart.call("arx/mini_apps/profiles", "clearAccount", mapOf("accountId" to "a1")))
        assertEquals("error INVALID_PARAMS", dart.call("arx/mini_apps/profiles", "clearBot", mapOf("accountId" to "a1")))
        assertEquals("error error", dart.call("arx.mini_apps/biometry", "deleteKey", mapOf("key" to "../x")))
    }

    @Test
    fun `a token written under the finger is read back under it, a cancelled prompt neither writes nor reads, and deleteKey drops it`() {
        val dart = startApp()
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val key = "aerx.miniapp.biometry.${"a".repeat(64)}.${"b".repeat(64)}"
        val prompt = mapOf("key" to key, "title" to "Unlock", "cancel" to "Cancel")
        assertEquals(true, dart.biometry("write", prompt + ("token" to "t0k"), ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully))
        assertEquals(false, dart.biometry("write", prompt + ("token" to "new")) { ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "cancelled") })
        assertEquals("t0k", dart.biometry("read", prompt, ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully))
        assertEquals(null, dart.biometry("read", prompt) { ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "cancelled") })
        assertEquals(null, dart.biometry("read", prompt) { dart.biometry("cancelAuthentication", emptyMap()) })
        assertEquals(null, dart.biometry("deleteKey", mapOf("key" to key)))
        // The stored file is gone: the read throws an IOException, which the channel answers empty.
        assertEquals("notImplemented", dart.biometry("read", prompt))
    }
}
