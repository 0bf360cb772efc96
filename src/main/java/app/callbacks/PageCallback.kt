package app.callbacks

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import app.miniapp.PageState
import app.webkit.WebViewShim
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * A mini-app page's two inbound paths. Kind 22 ([arg] the page's Context) answers the page's
 * channel arx/mini_app/<id>: load, applyOptions, setVisible. Kind 21 ([arg] the page's WebView)
 * passes what the page posts to the AERXWebView object on to Dart as "message".
 */
class PageCallback(private val kind: Int, private val page: PageState, private val arg: Any) :
    MethodChannel.MethodCallHandler, WebViewShim.MessageListener {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "load" -> page.load(arg as Context)
            "applyOptions" -> page.applyOptions(call.arguments)
            "setVisible" -> {
                page.visible = call.arguments == true
                page.resumeOrPause()
            }
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    override fun onPostMessage(view: WebView, message: String, sourceOrigin: Uri, isMainFrame: Boolean) {
        // Only the current, unblocked view of this page speaks for it.
        if (view !== arg || !page.isUsable(view)) return
        page.sendError(
            "message",
            mapOf("data" to message, "origin" to sourceOrigin.toString(), "mainFrame" to isMainFrame),
        )
    }
}
