/*
 * Builds one PageState per mini-app platform view that Flutter requests, and registers it in the
 * plugin's view list and in the shared live set before returning it as the view.
 */
package app.miniapp

import android.content.Context
import app.dispatch.DispatchFunction1
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/** Makes the arx/mini_app platform views: one PageState each, tracked by the plugin until it closes. */
class MiniAppViewFactory(
    private val binding: FlutterPlugin.FlutterPluginBinding,
    private val plugin: MiniAppPlugin,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Arguments that are not a map, null included, give an empty parameter map.
        @Suppress("UNCHECKED_CAST")
        val params = (args as? Map<String, Any?>) ?: emptyMap()
        val page = PageState(context, viewId, params, binding.binaryMessenger, DispatchFunction1(plugin, 28))
        // Both registrations happen before the view is returned.
        plugin.platformViews.add(page)
        MiniAppPlugin.liveInstances.add(page)
        return page
    }
}
