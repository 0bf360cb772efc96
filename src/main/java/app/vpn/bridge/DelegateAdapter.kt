/*
 * Wraps one untyped delegate object and implements many unrelated callback, builder and option
 * interfaces by casting that delegate to the type each method expects and forwarding the call.
 * Which methods work depends on the constructor used: the Int constructor yields heatmap options
 * or a task result, the Bundle constructor a dialog URI, the ClipData constructor a content-info
 * builder, and the Any? constructor whatever the caller supplies. Calling a method whose cast does
 * not match the stored delegate throws ClassCastException. Several methods do no work inline but
 * post runnables onto a player controller's executor or a service's worker or main handler.
 */
package app.vpn.bridge

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.ContentInfo
import android.view.MenuItem
import app.analytics.EventListener
import app.animation.AnimationCurve
import app.animation.AnimationValues
import app.appcompat.CompatDelegate
import app.audio.player.PlayRequest
import app.bridge.RequestCompletion
import app.call.Preconditions
import app.content.ContentInfoApi
import app.content.ContentPayload
import app.content.ContentPayloadBuilder
import app.content.PlatformContentPayload
import app.core2.BitmapUtils
import app.core2.LogTask
import app.core.ResultFactory
import app.coroutines.CancellableTaskContinuation
import app.coroutines.ResumeHandle
import app.di.InstanceProvider
import app.di.ValueFactory
import app.dispatch6.SwitchTaskRunnable
import app.errors.ErrorSource
import app.events.SizeEventRunnable
import app.flow.Flows
import app.futures.ResultCallback
import app.gradient.HeatmapGradient
import app.heatmap.HeatmapOptions
import app.heatmap.HeatmapProvider
import app.hooks.EventHooks
import app.images.ImageSession
import app.images.StateMapper
import app.loader.LoaderSource
import app.menu.CascadingPopup
import app.menu.MenuCallback
import app.menu.MenuEntry
import app.menu.MenuGroup
import app.playback.PlaybackListener
import app.playback.VideoSize
import app.player.AlphaEventRunnable
import app.player.PlayerController
import app.player.RefreshRunnable
import app.player.SpeedEventRunnable
import app.plugin.bridge.ConnectionRef
import app.plugin.bridge.MeasurementScope
import app.plugin.bridge.RecoveryToken
import app.plugin.bridge.UploadCallback
import app.plugin.bridge.UploadHandler
import app.popup.CallState
import app.popup.EngineConfigTask
import app.recovery.RetryPolicy
import app.sdk.SdkSettings
import app.services.ServiceHandle
import app.social.DialogEndpoints
import app.social.GamingDialogType
import app.social.UriBuilder
import app.stats.StatsSource
import app.tasks.TaskResult
import app.vpn.StatusFormat
import app.vpn.WireGuardBackend
import app.worker.TaskRunner
import app.xray.ServiceRunnable
import cache.CacheKey
import cache.CacheValue
import cache.ImageCache
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.android.gms.internal.measurement.o0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.concurrent.RejectedExecutionException

/**
 * Holds no state besides delegate; every method either casts it or is a fixed no-op or constant
 * result.
 */
class DelegateAdapter : StatsSource, OnCompleteListener<Any?>, ResultCallback, ValueFactory, MenuCallback, UploadCallback, RecoveryToken, ContentPayloadBuilder, EngineConfigTask, PlaybackListener, TaskRunner, RetryPolicy, CallState, ImageCache, ErrorSource, AnimationCurve, EventHooks {
    /**
     * Public and mutable, so it can be replaced after construction; the next call then casts the
     * new value.
     */
    var delegate: Any? = null

    /**
     * Stores any object unchecked; its type is only verified when a method casts it.
     */
    constructor(o: Any?) {
        this.delegate = o
    }

    /**
     * Passes the handle to Preconditions.checkNotNull before storing it.
     */
    constructor(o: ServiceHandle) {
        Preconditions.checkNotNull(o)
        this.delegate = o
    }

    // Code 24 holds a task result; any other code builds default heatmap options.
    constructor(i: Int) {
        // For example, code 7 yields options with radius 20, opacity 0.7 and the default gradient,
        // values inside the bounds that setRadius (10 to 50) and setOpacity (0 to 1) enforce.
        if (i != 24) {
            val options = HeatmapOptions()
            options.radius = 20
            options.gradient = HeatmapProvider.DEFAULT_GRADIENT
            options.opacity = 0.7
            delegate = options
        } else {
            delegate = TaskResult()
        }
    }

    constructor(bundle: Bundle?, action: String) {
        // A null bundle is replaced by an empty one so the URI builder always receives a parameter
        // bundle.
        val safeBundle = bundle ?: Bundle()
        // Collects the string value of every gaming dialog type so the action can be matched
        // against them.
        val protocols = GamingDialogType.values().map { it.value() }

        // Gaming dialogs are served from the gaming domain, all others from the regular dialog authority.
        val targetUri = if (protocols.contains(action)) {
            UriBuilder.build(String.format("%s", "fb.gg"), "/dialog/" + action, safeBundle)
        } else {
            // The path starts with the configured Graph API version string, followed by /dialog/
            // and the action.
            UriBuilder.build(DialogEndpoints.dialogAuthority(), SdkSettings.graphApiVersion() + "/dialog/" + action, safeBundle)
        }

        delegate = targetUri
    }

    /**
     * Leaves delegate null; it must be assigned before any casting method is called.
     */
    constructor() {
    }

    /**
     * Stores a ContentInfo builder made from the clip and the Int; build, setFlags, setUri and
     * setExtras cast it back.
     */
    constructor(data: ClipData, i: Int) {
        delegate = ContentInfoApi.newBuilder(data, i)
    }

    /**
     * Hands the new size to the controller's executor instead of handling it on the calling
     * thread.
     */
    override fun onVideoSizeChanged(size: VideoSize) {
        val controller = delegate as PlayerController
        controller.executor.execute(SwitchTaskRunnable(10, controller, size))
    }

    /**
     * Builds the platform ContentInfo and wraps it first in PlatformContentPayload, then in
     * ContentPayload.
     */
    override fun build(): ContentPayload { return ContentPayload(PlatformContentPayload((delegate as ContentInfo.Builder).build())) }

    /**
     * Rethrows the loader's own error first, then any stored pending error, so a loader failure
     * takes precedence.
     */
    override fun finishPending() {
        val source = delegate as LoaderSource
        source.loader.maybeThrowError()
        val pendingError = source.pendingError
        if (pendingError != null) {
            throw pendingError
        }
    }

    override fun flushPending() { (delegate as PlayerController).flushPending() }

    /**
     * Forwards every argument unchanged to the upload handler; nothing is inspected here.
     */
    override fun logEvent(url: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (delegate as UploadHandler).onUploadResponse(url, status, error, body, headers)
    }

    /**
     * Registers a listener once: duplicates are found by comparing against the first element of
     * each stored pair while holding the list's lock. The new wrapper is then registered directly
     * when sdk.f is set, otherwise it is queued through sdk.a.
     */
    fun registerEventListener(listener: EventListener) {
        val sdk = delegate as o0_2
        val listeners = sdk.c
        val wrapper: l0_2
        // The wrapper is created inside the lock, so the stored pair and the registered wrapper
        // are the same object.
        synchronized(listeners) {
            for (index in 0 until listeners.size) {
                if (listener == (listeners[index] as Pair<*, *>).first) {
                    LogInstrumentation.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            wrapper = l0_2(listener)
            listeners.add(Pair(listener, wrapper))
        }
        if (sdk.f != null) {
            try {
                sdk.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                // Only the listed remote and runtime exceptions fall back to queued registration;
                // any other exception propagates to the caller.
                if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException &&
                    e !is IllegalStateException && e !is NetworkOnMainThreadException && e !is NullPointerException &&
                    e !is SecurityException && e !is UnsupportedOperationException
                ) {
                    throw e
                }
                LogInstrumentation.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        // Reached when direct registration was skipped or failed with one of the listed
        // exceptions.
        sdk.a(b0_2(sdk, wrapper, 2))
    }

    override fun dispatchMenuOpened(menu: MenuGroup): Boolean {
        val compatDelegate = delegate as CompatDelegate
        // Only the root menu is reported, and only with an action bar; submenus skip the callback
        // but still return true.
        if (menu === menu.rootMenu() && compatDelegate.hasActionBar) {
            val callback = compatDelegate.window.callback
            // 108 is the support action bar feature id.
            if (callback != null && !compatDelegate.isDestroyed) callback.onMenuOpened(108, menu)
        }
        return true
    }

    override fun runOnService(task: () -> Unit) { (delegate as ArxPlacementVpnService).runOnWorker(task) }

    /**
     * Passes this adapter, not the controller, to the runnable.
     */
    override fun postRefresh() { (delegate as PlayerController).executor.execute(RefreshRunnable(this, 4)) }

    override fun onPageSelected(position: Int) {}

    override fun onLevelChanged(level: Int) {}

    fun startDriver() {
        val service = delegate as ArxXrayPlacementVpnService
        val driverToUse = service.driver
        // Reports the driver's current session, formatted with the xray label, through
        // externalDispatch with code 11.
        service.externalDispatch(11, StatusFormat.format(driverToUse.currentSession(), "xray"))
    }

    fun scheduleRestart() {
        val service = delegate as ArxXrayPlacementVpnService
        // Posting onto the service's main handler means the restart runs later on that handler's
        // thread, not inside this call.
        service.main.post(ServiceRunnable(service, 1))
    }

    override fun fetchWithOptions(continuation: ResumeHandle): Any? {
        val state = (delegate as ImageSession).state
        // Returns whatever Flows.first yields for the mapped session state, with the continuation
        // passed straight through.
        return Flows.first(StateMapper(state, 0), continuation)
    }

    override fun logClientError(origin: String?, name: String?, bundle: Bundle?) {
        val scope = delegate as MeasurementScope
        // A non-empty origin throws; null or empty is logged as an _err event with origin auto and
        // the current wall-clock time.
        if (!TextUtils.isEmpty(origin)) throw IllegalStateException("Unexpected call on client side")
        scope.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Each animation method forwards its arguments in order to a different method of the delegate
     * and returns that result unchanged.
     */
    override fun mergeSamples(initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): Long {
        return (delegate as com.google.crypto.tink.internal.u_2).e(initial, target, initialVelocity)
    }

    override fun interpolate(initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): AnimationValues {
        return (delegate as com.google.crypto.tink.internal.u_2).u(initial, target, initialVelocity)
    }

    override fun lerp(interpolationValue: Long, initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): AnimationValues {
        return (delegate as com.google.crypto.tink.internal.u_2).v(interpolationValue, initial, target, initialVelocity)
    }

    override fun blend(transitionFactor: Long, initial: AnimationValues, target: AnimationValues, initialVelocity: AnimationValues): AnimationValues {
        return (delegate as com.google.crypto.tink.internal.u_2).n(transitionFactor, initial, target, initialVelocity)
    }

    /**
     * Lookups always miss, matching isStale, which always reports false.
     */
    override fun getCachedResult(key: CacheKey): CacheValue? { return null }

    override fun onScaleChanged(index: Int, scale: Float) {}

    /**
     * A RejectedExecutionException, raised once the executor no longer accepts work, is only
     * logged at debug level, so the task is dropped.
     */
    override fun executeTaskSafely(task: () -> Unit) {
        val service = delegate as ArxPlacementVpnService
        try {
            service.workerExecutor.execute(SwitchTaskRunnable(14, service, task))
        } catch (e: RejectedExecutionException) {
            LogInstrumentation.d("ArxPlacementVpnService", "task after shutdown")
        }
    }

    /**
     * An exception resumes the continuation with a failure result; a cancelled task without
     * exception cancels it; otherwise the task result is resumed. The exception is checked first,
     * so a task carrying one is never treated as cancelled here.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuation = delegate as CancellableTaskContinuation
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(task.result)
            return
        }
        continuation.resumeWith(ResultFactory.failure(exception))
    }

    /**
     * Failure and onSuccess complete the same PlayRequest; success ignores its result and passes
     * null.
     */
    override fun onFailure(e: Throwable) { RequestCompletion.fail(e, delegate as PlayRequest) }

    override fun get(): Any {
        // Returns the package name of the Context from the provider; a null name throws
        // NullPointerException instead of being returned.
        val packageName: String? = ((delegate as InstanceProvider).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * A submenu's panel is looked up by its root menu, notified and closed with true whatever
     * selected is; a top-level menu's panel is closed with the selected flag. No matching panel
     * means nothing happens.
     */
    override fun updateItemSelection(menu: MenuGroup, selected: Boolean) {
        val compatDelegate = delegate as CompatDelegate
        val root = menu.rootMenu()
        val isSubMenu = root !== menu
        val originalMenu = if (isSubMenu) root else menu
        val slot = compatDelegate.panels?.firstOrNull { it != null && it.menu === originalMenu }
        if (slot != null) {
            if (isSubMenu) {
                compatDelegate.callOnPanelClosed(slot.featureId, slot, root)
                compatDelegate.closePanel(slot, true)
                return
            }
            compatDelegate.closePanel(slot, selected)
        }
    }

    override fun onMenuItemRemoved(menu: MenuGroup, item: MenuItem) {
        val popup = delegate as CascadingPopup
        // Cancels hover callbacks posted with this menu as token, pairing with the postAtTime in
        // onMenuItemChanged.
        popup.subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    // Opens the following cascading menu after a short hover delay.
    override fun onMenuItemChanged(menu: MenuGroup, item: MenuEntry) {
        val popup = delegate as CascadingPopup
        val handler = popup.subMenuHoverHandler
        // Clears every pending hover callback, not only this menu's, so at most one delayed open
        // is pending.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val index = showingMenus.indexOfFirst { it.menu === menu }
        // A menu that is not currently showing gets no delayed callback.
        if (index == -1) {
            return
        }
        // The last showing menu has no successor, so null is passed.
        val nextMenu = if (index + 1 < showingMenus.size) showingMenus[index + 1] else null
        // Uses menu as the token so onMenuItemRemoved can cancel it; posted at uptime 5000 it runs
        // at 5200.
        handler.postAtTime(LogTask(this, nextMenu, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun setInputPoints(weightedData: ArrayList<*>) {
        val options = delegate as HeatmapOptions
        options.weightedData = weightedData
        // An empty list throws IllegalArgumentException.
        if (weightedData.isEmpty()) {
            throw IllegalArgumentException("No input points.")
        }
    }

    override fun setGradient(gradient: HeatmapGradient) { (delegate as HeatmapOptions).gradient = gradient }

    /**
     * Passes the bitmap's byte size from BitmapUtils along with the key, bitmap and extras.
     */
    override fun setImage(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        (delegate as com.android.billingclient.api.u_2).v(key, bitmap, extras, BitmapUtils.getByteSize(bitmap))
    }

    override fun setFlags(flags: Int) { ContentInfoApi.setFlags(delegate as ContentInfo.Builder, flags) }

    override fun setAlpha(alpha: Float) { (delegate as PlayerController).executor.execute(AlphaEventRunnable(this, alpha, 0)) }

    override fun onSuccess(result: Any?) { RequestCompletion.complete(null, delegate as PlayRequest) }

    override fun onFocusChanged(focusState: Int) {}

    override fun setUri(uri: Uri) { ContentInfoApi.setLinkUri(delegate as ContentInfo.Builder, uri) }

    override fun setScale(scale: Double) { (delegate as HeatmapOptions).maxIntensity = scale }

    override fun setOpacity(alpha: Double) {
        (delegate as HeatmapOptions).opacity = alpha
        // Accepts 0.0 through 1.0 inclusive; 1.2 or -0.1 throws IllegalArgumentException.
        if (0.0 <= alpha && alpha <= 1.0) return else throw IllegalArgumentException("Opacity must be in range [0, 1]")
    }

    /**
     * A multiplier of zero also marks the controller paused; non-zero values leave the paused flag
     * as it was. The speed is then stored and the change posted to the executor.
     */
    override fun setPosition(speedMultiplier: Long, b: Boolean) {
        if (speedMultiplier == 0L) (delegate as PlayerController).paused = true
        val complexPlayer = delegate as PlayerController
        complexPlayer.speed = speedMultiplier
        complexPlayer.executor.execute(SpeedEventRunnable(this, speedMultiplier, b, 0))
    }

    override fun onSizeChanged(width: Int, height: Int) {
        (delegate as PlayerController).executor.execute(SizeEventRunnable(this, width, height, 3))
    }

    override fun isStale(): Boolean { return false }

    override fun setExtras(bundle: Bundle?) { ContentInfoApi.setExtras(delegate as ContentInfo.Builder, bundle) }

    override fun setRadius(radius: Int) {
        (delegate as HeatmapOptions).radius = radius
        // Accepts 10 through 50; 9 or 51 throws IllegalArgumentException.
        if (10 <= radius && radius < 51) return else throw IllegalArgumentException("Radius not within bounds.")
    }

    /**
     * Converts the last handshake from epoch seconds to milliseconds, so 1700 becomes 1700000;
     * zero or less, a missing session or missing stats yield null.
     */
    override fun getStartedAtMs(): Long? {
        val connection = (delegate as WireGuardBackend).runtime.session
        val stats = if (connection != null) (connection.first as ConnectionRef).stats() else null
        if (stats != null) {
            val handshake = stats.lastHandshakeEpochSec
            if (handshake > 0L) {
                return handshake * 1000L
            }
        }
        return null
    }

    /**
     * Returns the received-byte count from the session stats, or null when there is no session or
     * no stats.
     */
    override fun getDeadlineMs(): Long? {
        val connection = (delegate as WireGuardBackend).runtime.session
        val stats = if (connection != null) (connection.first as ConnectionRef).stats() else null
        if (stats != null) {
            return stats.rxBytes
        }
        return null
    }

    /**
     * Reads owner.second while holding the owner's monitor and reports whether it is set; no
     * session means false.
     */
    override fun shouldRetry(): Boolean {
        val connection = (delegate as WireGuardBackend).runtime.session
        var hasClient = false
        if (connection != null) {
            val owner = connection.first as ConnectionRef
            synchronized(owner) {
                if (owner.second != null) {
                    hasClient = true
                }
            }
            return hasClient
        }
        return false
    }
}
