package app.miniapp

import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Kind 0: asks Dart to pick files for the page's file inputs (see [FileChooserRequest]). */
class PageChromeClient(private val page: PageState, kind: Int) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        if (!page.isUsable(webView)) return false
        val request = FileChooserRequest(page, page.loadState.generation, webView, fileChooserParams, fileChooserParams.acceptTypes)
        // Dart answers with the picked files' URIs; anything else cancels the pick.
        request { picked ->
            val uris = (picked as? List<*>)?.filterIsInstance<String>()?.map(Uri::parse)?.toTypedArray()
            filePathCallback.onReceiveValue(if (page.isUsable(webView)) uris else null)
        }
        return true
    }
}

/** Reports a download the page starts; the WebView itself never downloads. */
class PageDownloadListener(private val page: PageState, private val view: WebView) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if (!page.isUsable(view)) return
        page.sendError(
            "download",
            mapOf("url" to url, "mimeType" to mimetype, "contentDisposition" to contentDisposition, "contentLength" to contentLength),
        )
    }
}

/** A touch gives the page's view the focus, so its inputs can take the keyboard. */
class PageTouchListener(private val page: PageState) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && !page.disposed && !v.hasFocus()) v.requestFocus()
        return false
    }
}

/** Back goes back in the page's history while there is one. */
class PageKeyListener(private val page: PageState) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val view = v as? WebView ?: return false
        if (keyCode != KeyEvent.KEYCODE_BACK || !page.isUsable(view) || !view.canGoBack()) return false
        if (event.action == KeyEvent.ACTION_UP) view.goBack()
        return true
    }
}
