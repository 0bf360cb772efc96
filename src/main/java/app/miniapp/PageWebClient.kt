package app.miniapp

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks

/**
 * Reports load events and errors of the page's WebView to [PageState] and decides which navigations it may load.
 */
class PageWebClient(
    val host: PageState,
) : WebViewClient() {

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?,
    ) {
        // Callbacks from a WebView that is no longer the current one are ignored, so a stale view
        // cannot change page state.
        if (!host.isCurrentView(view)) return

        // Per-document state is cleared before the allow-list check, so a blocked load also drops
        // the previous document's data.
        host.cache.reset()
        host.currentUrl = url
        // Bumping the generation marks anything tied to the previous document as outdated.
        host.loadState.generation++
        host.loadState.current = null

        if (!host.settings.isAllowed(Uri.parse(url))) {
            // A disallowed URL is stopped and reported as a network error, and the "loading" event
            // is not sent.
            view.stopLoading()
            host.sendError("error", mapOf("reason" to "network"))
            return
        }

        host.sendError("loading", mapOf("url" to url))
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        // Only main-frame failures count; a failing image or script does not fail the page.
        if (!host.isUsable(view) || !request.isForMainFrame) return

        // An error for a URL other than the current one, ignoring fragments, belongs to an earlier
        // navigation.
        if (!isSameDocument(request.url.toString(), host.currentUrl)) return

        if (errorResponse.statusCode >= 400) {
            host.sendError("error", mapOf("reason" to "http"))
        }
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
    ) {
        // Cancel comes before any check, so a certificate error is never proceeded past, even for
        // an unusable view.
        handler.cancel()
        if (!host.isUsable(view)) return

        val url = error.url

        if (!isSameDocument(url, host.currentUrl)) return

        host.sendError("error", mapOf("reason" to "tls"))
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        if (!host.isUsable(view)) return

        val errorCode = error.errorCode

        if (!request.isForMainFrame || !isSameDocument(request.url.toString(), host.currentUrl)) return

        // Order matters: a TLS handshake failure wins, and a timeout while there is no network
        // reports "offline".
        val reason = when {
            errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "tls"
            host.hasNetwork() == false -> "offline"
            errorCode == WebViewClient.ERROR_TIMEOUT -> "timeout"
            else -> "network"
        }

        host.sendError("error", mapOf("reason" to reason))
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ) {
        // Every HTTP auth challenge is refused, so no credentials are ever sent.
        handler.cancel()
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean {
        // Returning true means the crash is handled, so WebView does not kill the app process.
        if (!host.isCurrentView(view)) return true

        val retire: () -> Unit = { host.retire() }
        val invalidate: () -> Unit = { host.invalidate() }
        val dismissPopups: () -> Unit = { host.dismissPopups() }
        val detach: () -> Unit = { host.detach(view) }
        val destroy: () -> Unit = { view.destroy() }
        val report: () -> Unit = { host.reportRenderProcessGone() }

        // Retire runs outside the guarded loop, so its failure stops all later steps; detach
        // precedes destroy.
        retire()
        for (step in listOf(invalidate, dismissPopups, detach, destroy, report)) {
            try {
                step()
            } catch (e: RuntimeException) {
                // A failing cleanup step must not keep the remaining ones from running.
            }
        }
        return true
    }

    override fun onPageFinished(
        view: WebView,
        url: String,
    ) {
        // The instrumentation callback runs before the usability check, so every finish is
        // recorded.
        WebViewInstrumentationCallbacks.onPageFinishedCalled(this, view, url)
        if (!host.isUsable(view)) return

        // A finish for a URL other than the view's current one, such as a redirect hop, is
        // skipped.
        if (url != view.url) return

        // The script is injected before "loaded" is sent.
        host.localDownloadScript?.let { view.evaluateJavascript(it, null) }

        host.sendError("loaded", mapOf("url" to url))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // True cancels the navigation.
        if (!host.isUsable(view)) return true

        val url = request.url

        // Subframe navigations are decided by the allow-list alone.
        if (!request.isForMainFrame) {
            return !host.settings.isAllowed(url)
        }

        // This host never loads in the view; only user-initiated taps are reported.
        if (url.scheme == "https" && url.host == "www.vendor.example") {
            if (request.hasGesture()) {
                host.sendError("aerxLink", mapOf("url" to url.toString()))
            }
            return true
        }

        // tel and mailto links never load; a confirmation is requested only for user gestures.
        if (url.scheme in listOf("tel", "mailto")) {
            if (request.hasGesture()) {
                host.sendError("confirmExternal", mapOf("url" to url.toString()))
            }
            return true
        }

        return !host.settings.isAllowed(url)
    }

    /** True when both URLs, without their fragments, are non-empty and equal. */
    private fun isSameDocument(url: String?, current: String?): Boolean {
        val page = url?.substringBefore('#')?.takeIf { it.isNotEmpty() } ?: return false
        val expected = current?.substringBefore('#')?.takeIf { it.isNotEmpty() } ?: return false
        return page == expected
    }
}
