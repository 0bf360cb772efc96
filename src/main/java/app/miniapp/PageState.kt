package app.miniapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import app.call2.PageLifecycleCallbacks
import app.callbacks.PageCallback
import app.dispatch.DispatchFunction1
import app.files.ContextHolder
import app.loading.LoadState
import app.messaging.BinaryMessenger
import app.messaging.MethodChannelHandle
import app.options.PageOptions
import app.script.DocumentScriptState
import app.support.ProfileNames
import app.support.UrlOrigins
import app.webkit.WebFeatures
import app.webkit.WebSettingsHelper
import app.webkit.WebViewShim
import app.webkit.internal.DocumentScriptHandle
import app.webkit.internal.WebViewFeatureState
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import io.flutter.plugin.platform.PlatformView
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import java.io.File
import java.util.UUID

/**
 * Platform view that hosts a mini app in a WebView with its own profile and method channel.
 */
class PageState(
    context: Context,
    viewId: Int,
    args: Map<String, Any?>,
    messenger: BinaryMessenger,
    val onClosed: DispatchFunction1,
) : PlatformView {

    var webView: WebView? = null
    var retryIndex = 0
    var loading = false
    var blocked = false
    var documentStartScriptHandle: DocumentScriptHandle? = null
    var disposed = false

    val settings: PageOptions = PageOptions().also { options ->
        options.enabled = args["enabled"] == true
        options.relaxed = args["relaxed"] == true
        options.testHttp = args["testHttp"] == true
        options.url = args["url"] as? String ?: ""
        // Non-string entries are dropped and duplicates collapse. A missing list gives an empty
        // set, which makes load report "unsupported".
        options.origins = (args["origins"] as? List<*>)?.mapNotNull { o ->
            (o as? String)?.let { UrlOrigins.normalizeOrigin(it) }
        }?.toSet() ?: emptySet<String>()
    }

    var groupFileChooser = args["groupFileChooser"] == true

    /**
     * A script over 65536 characters is ignored as if it were absent.
     */
    val localDownloadScript: String? =
        (args["localDownloadScript"] as? String)?.takeIf { it.length <= 65536 }

    val connectivityManager: ConnectivityManager? =
        context.getSystemService(ConnectivityManager::class.java)

    var currentUrl: String = settings.url as String

    val container = FrameLayout(context)

    /**
     * Walks the ContextWrapper chain to the first Activity. It is null when the chain holds none.
     */
    val activity: Activity? = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
        .filterIsInstance<Activity>()
        .firstOrNull()

    val application = context.applicationContext as? Application

    var visible = true
    var resumed = true

    val lifecycleCallbacks = PageLifecycleCallbacks(this, 1)

    val channel = MethodChannelHandle(messenger, "arx/mini_app/" + viewId)

    val loadState = LoadState().also { it.currentOrigin = CurrentOriginProvider(this, 0) }

    val documentScript = DocumentScriptState(1)

    val handler = Handler(Looper.getMainLooper())

    val scriptExpiry = PageRunnable(this, 0)

    val webViews = LinkedHashSet<WebView>()

    val cache = ContextHolder(File(context.cacheDir, "file_picker"))

    /** Unique per view, so every instance gets its own WebView profile. */
    val profileName: String = ProfileNames.buildProfileName(
        args["accountId"] as? String ?: "",
        args["botId"] as? String ?: "",
    ) + UUID.randomUUID()

    init {
        // Unregistered in destroyView.
        application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        channel.setHandler(PageCallback(22, this, context))
    }

    fun resumeOrPause() {
        if (disposed) return
        // The page runs only while both resumed and visible. Before pausing, playing media in the
        // document and in every reachable iframe is stopped; frames whose contentDocument throws
        // are skipped.
        if (resumed && visible) {
            webView?.onResume()
        } else {
            webView?.evaluateJavascript(
                "(() => { const pause = (d) => { try { d.querySelectorAll('audio,video').forEach((m) => { if (!m.paused) HTMLMediaElement.prototype.pause.call(m); }); d.querySelectorAll('iframe').forEach((f) => { try { pause(f.contentDocument); } catch (e) {} }); } catch (e) {} }; pause(document); })();",
                null,
            )
            webView?.onPause()
        }
    }

    /**
     * The expiry callback and the stored script are always cleared. remove also unregisters the
     * script from the WebView, ignoring RuntimeException.
     */
    fun cancelDocumentScript(remove: Boolean) {
        handler.removeCallbacks(scriptExpiry)
        if (remove) {
            try {
                documentStartScriptHandle?.remove()
            } catch (e: RuntimeException) {
            }
        }
        documentStartScriptHandle = null
        documentScript.script = null
        documentScript.expiresAt = 0L
    }

    fun destroyView() {
        // This runs before the disposed check, so repeated calls still clear the script state.
        // Everything after it runs only once.
        cancelDocumentScript(true)
        if (disposed) return
        disposed = true
        application?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        cache.clear()
        loadState.disposed = true
        loadState.generation++
        loadState.current = null
        destroyWebViews()
        webView?.let { view ->
            view.stopLoading()
            container.removeView(view)
            view.destroy()
        }
        webView = null
        // profileName ends in a random UUID, so this prefix deletes only this view's profile. It
        // runs after the WebView using it is destroyed.
        ProfileNames.deleteProfilesWithPrefix(profileName)
        onClosed.invoke(this)
    }

    fun destroyWebViews() {
        // The set is copied and cleared first, so it ends up empty even if a destroy throws. A
        // failing view does not stop the others.
        val views = webViews.toList()
        webViews.clear()
        for (view in views) {
            try {
                view.destroy()
            } catch (e: RuntimeException) {
            }
        }
    }

    override fun dispose() {
        destroyView()
        channel.setHandler(null)
    }

    /** Sends an event tagged with the current document generation. */
    fun sendError(type: String, extra: Map<String, Any?>) {
        if (disposed) return
        // Nothing is sent after disposal. Each event carries the current generation under
        // "document".
        channel.invokeMethod(type, extra + ("document" to loadState.generation), null)
    }

    fun preloadDocumentScript() {
        val view = webView ?: return
        val state = documentScript
        val now = ((state.clock as Function0<*>).invoke() as Number).toLong()
        // Comparing the difference with zero, not expiresAt with now, keeps the check correct if
        // the nanosecond clock wraps around.
        val script = if (state.expiresAt - now > 0L) state.script as String? else null
        if (script != null && WebFeatures.isSupported("DOCUMENT_START_SCRIPT")) {
            try {
                documentStartScriptHandle = WebViewShim.addDocumentStartScript(view, script, settings.origins as Set<*>)
            } catch (e: RuntimeException) {
                // If the script cannot be added, its state is dropped entirely.
                cancelDocumentScript(true)
            }
        }
    }

    fun isUsable(webView: WebView): Boolean = isCurrentView(webView) && !blocked

    override fun getView(): View = container

    fun isCurrentView(webView: WebView): Boolean =
        !disposed && webView === this.webView

    fun load(context: Context) {
        // Loads at most once per instance.
        if (disposed || webView != null) return
        val options = settings
        val origins = options.origins as Set<String>
        val url = options.url as String
        // Rejects the page when it is disabled, has 0 or more than 20 origins, has a disallowed
        // url, or has a non-https origin without testHttp.
        if (!options.enabled || origins.isEmpty() || origins.size > 20 || !options.isAllowed(Uri.parse(url)) ||
            origins.any { !it.startsWith("https://") && !options.testHttp }
        ) {
            sendError("error", mapOf("reason" to "unsupported"))
            return
        }
        if (!WebFeatures.isSupported("MULTI_PROFILE") || !WebFeatures.isSupported("WEB_MESSAGE_LISTENER")) {
            sendError("error", mapOf("reason" to "webViewOutdated"))
            return
        }
        // The view must get its own profile before anything else. If that fails it is destroyed
        // and "isolation" is reported, so no page loads without the per-view profile.
        val view = WebView(context)
        try {
            if (!WebViewFeatureState.MULTI_PROFILE.isSupportedByWebView()) {
                throw WebViewFeatureState.unsupportedOperation()
            }
            (WebViewShim.providerFor(view).boundary as WebViewProviderBoundaryInterface).setProfile(profileName)
        } catch (e: RuntimeException) {
            view.destroy()
            sendError("error", mapOf("reason" to "isolation"))
            return
        }
        webView = view
        applySecureSettings(view)
        val webSettings = view.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.setSupportMultipleWindows(true)
        webSettings.mediaPlaybackRequiresUserGesture = true
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // versionName can be null, in which case "1.0" is used.
        webSettings.userAgentString = "Mozilla/5.0 AppleWebKit/537.36 Mobile Safari/537.36 ExampleApp/" +
            (versionName ?: "1.0") + " (android; AVERAGE)"
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, false)
        view.webViewClient = PageWebViewClient(this)
        view.webChromeClient = PageChromeClient(this, 0)
        view.setDownloadListener(PageDownloadListener(this, view))
        view.setOnTouchListener(PageTouchListener(this))
        view.setOnKeyListener(PageKeyListener(this))
        WebViewShim.addMessageListener(
            view,
            "AERXWebView",
            if (options.relaxed) setOf("*") else origins,
            PageCallback(21, this, view),
        )
        container.addView(view, FrameLayout.LayoutParams(-1, -1))
        // The document-start script is registered before loadUrl, so it already applies to the
        // first document.
        preloadDocumentScript()
        WebViewInstrumentationCallbacks.loadUrlCalled(view)
        view.loadUrl(url)
    }

    fun applyOptions(options: Any?) {
        val map = options as? Map<*, *>
        // This is set before the disposed check, but any previous script is removed on every call.
        groupFileChooser = map?.get("groupFileChooser") == true
        cancelDocumentScript(true)
        if (disposed) return
        val state = documentScript
        state.script = null
        state.expiresAt = 0L
        val documentStart = map?.get("documentStart") as? Map<*, *>
        var ttlMs = 0L
        val script = documentStart?.get("script") as? String
        if (script != null) {
            val ttl = documentStart["ttlMs"] as? Number
            if (ttl != null) {
                val value = ttl.toLong()
                // A script is kept only if it is non-empty, at most 65536 chars, and has a TTL of
                // 1 to 150000 ms. For example, a ttlMs of 2000 gives expiresAt = now +
                // 2,000,000,000 ns. Otherwise the state stays cleared.
                if (script.isNotEmpty() && script.length <= 65536 && value in 1L..150000L) {
                    state.script = script
                    // The TTL is given in milliseconds, the clock counts nanoseconds.
                    state.expiresAt = 1_000_000L * value + ((state.clock as Function0<*>).invoke() as Number).toLong()
                    ttlMs = value
                }
            }
        }
        if (ttlMs > 0L) {
            preloadDocumentScript()
            // The expiry runnable is scheduled with the same TTL, in milliseconds.
            handler.postDelayed(scriptExpiry, ttlMs)
        }
    }

    companion object {
        @JvmField
        val RETRY_DELAYS_MS = longArrayOf(0L, 50L, 150L, 300L, 600L)

        @JvmStatic
        fun applySecureSettings(view: WebView) {
            val settings = view.settings
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            if (WebFeatures.isSupported("SAFE_BROWSING_ENABLE")) {
                WebSettingsHelper.setSafeBrowsingEnabled(settings, true)
            }
            // Remote debugging only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled(
                (view.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            )
        }
    }
}
