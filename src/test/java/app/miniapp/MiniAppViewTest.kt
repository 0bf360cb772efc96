package app.miniapp

import app.platform.call
import app.platform.startApp
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniAppViewTest {
    @Test
    fun `a mini-app view gets its own channel and refuses a page without allowed origins, and loads one with them`() {
        val dart = startApp()
        val app = RuntimeEnvironment.getApplication()
        val registry = PlatformViewRegistry()
        val plugin = MiniAppPlugin().apply { onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, dart, registry)) }
        registry.getFactory("arx/mini_app").create(app, 7, mapOf("url" to "https://bot.example/app", "enabled" to true))
        assertEquals(1, plugin.platformViews.size)
        dart.takeOutbox()
        dart.call("arx/mini_app/7", "load")
        assertEquals(listOf("arx/mini_app/7 <- error {reason=unsupported, document=0}"), dart.takeOutbox().map { it.toString() })
        registry.getFactory("arx/mini_app").create(app, 8, mapOf("url" to "https://bot.example/app", "enabled" to true, "origins" to listOf("https://bot.example")))
        dart.call("arx/mini_app/8", "load")
        assertEquals("https://bot.example/app", shadowOf(plugin.platformViews.last().webView).lastLoadedUrl)
    }
}
