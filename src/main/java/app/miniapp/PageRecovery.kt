package app.miniapp

import android.net.NetworkCapabilities
import android.webkit.WebView

/** Whether the device has a network now; null when it cannot be told. */
fun PageState.hasNetwork(): Boolean? {
    val manager = connectivityManager ?: return null
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** The crashed view stops being the page's view, so its late callbacks are ignored. */
fun PageState.retire() {
    webView = null
}

/** Outdates everything tied to the current document. */
fun PageState.invalidate() {
    loadState.generation++
    loadState.current = null
}

/** Closes the windows the page opened. */
fun PageState.dismissPopups() = destroyWebViews()

fun PageState.detach(view: WebView) = container.removeView(view)

/** Tells Dart the page's renderer is gone; Dart may create the view again. */
fun PageState.reportRenderProcessGone() = sendError("error", mapOf("reason" to "renderProcessGone"))
