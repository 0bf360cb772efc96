/*
 * A single wrapper class holds one value and an int kind, and backs many unrelated callbacks:
 * menus, a one-entry cue timeline, UPC-A encoding, task queues, merged media periods, event
 * streams, analytics sessions, tunnel config loading and a URL reachability probe. Each
 * constructor fixes the kind and builds or stores the value. Each method then casts value to the
 * one type it needs, so a method only works on an instance whose value has that type. Otherwise
 * the cast throws ClassCastException. Only onMenuChanged, toString and the Int constructor branch
 * on kind.
 */
package app.core3

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.M_2
import androidx.work.impl.WorkDatabase
import analytics.ConsentCodes
import analytics.ConsentStatus
import app.plugin.bridge.MeasurementApp
import analytics.SessionManager
import app.recovery.RetryPolicy
import app.tunnel.TunnelErrors
import app.tunnel.TunnelException
import app.vpn.WgConfigParser
import app.vpn.WgException
import app.wireguard.keys.ClientConfigs
import app.wireguard.keys.DefaultSettingsTransform
import app.wireguard.keys.KeyReadException
import app.wireguard.keys.PrivateKeyManager
import backend.BackendResult
import barcode.BarcodeEncoder
import barcode.BarcodeType
import box.ValueBox
import channel.ChannelEventSink
import channel.EventSink
import channel.StreamHandler
import checks.StateChecks
import clock.TimeProvider
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import com.google.android.gms.internal.measurement.G1_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import crashsettings.Settings
import crashsettings.SettingsTransform
import decay.DecayAnimation
import decay.DecayDefaults
import drm.DrmConfig
import ean.EanWriter
import inject.Factory
import inject.ValueProvider
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import jobs.QueuedTask
import jobs.TaskListListener
import jobs.TaskManager
import keymodel.ClientKey
import listeners.CompletionTarget
import listeners.SuccessListener
import media.LoaderCallback
import media.MediaEvent
import media.SequenceableLoader
import media.TrackGroupArray
import mediacore.MediaIds
import mediacore.SizeOptionArray
import mediaperiod.MergedMediaPeriod
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import menu.SubMenuBuilder
import menuhost.MenuItemProvider
import model.Model
import model.ModelHolder
import motion.AnimationSet
import motion.AnimationSpec
import motion.SpringAnimationSpec
import nodes.NodeOrder
import nodes.NodeSet
import nodes.UiNode
import org.json.JSONException
import org.json.JSONObject
import paging.PagingState
import playback.PlaybackHandler
import placement.PlacementProfile
import raster.BitGrid
import relay.SinkForwarder
import settings.SettingsV3Transform
import sinks.SinkHolder
import stream.StreamWrapper
import subtitle.CueTimeline
import tasks.TaskHandle
import tasks.TaskOwner
import unit.DensityScale
import util.Assertions
import util.Base64Codec
import viewtasks.ViewRunnable

/**
 * An instance is only usable through the interfaces whose casts match the value its constructor
 * stored. For example, encode needs kind 17 and add or remove need kind 20.
 */
class TaggedWrapper : MenuBuilderCallback, CueTimeline, MenuPresenterCallback, RetryPolicy, SuccessListener, AnimationSet, BarcodeEncoder, Factory, TaskListListener, LoaderCallback, StreamHandler {

    // What value holds depends on kind.
    val value: Any?
    val kind: Int

    /**
     * Stores both fields unchecked; fromString uses this form with kind 2 and a consent status as
     * value.
     */
    constructor(value: Any?, kind: Int) {
        this.value = value
        this.kind = kind
    }

    /**
     * A submenu closes its parent's root menu with false before the w of the wrapped c_2 hears
     * about it, so the root is closed first. When w is null, the notification is dropped.
     */
    override fun onMenuClosed(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (value as androidx.appcompat.widget.c_2).w?.onMenuClosed(menu, allMenusAreClosing)
    }

    /**
     * A submenu that is the same object as i on the wrapped value is refused with false; otherwise
     * w decides, and without w the answer is also false.
     */
    override fun onSubMenuSelected(subMenu: MenuBuilder): Boolean {
        val presenter = value as androidx.appcompat.widget.c_2
        if (subMenu === presenter.i) {
            return false
        }
        val callback = presenter.w
        if (callback != null) {
            return callback.onSubMenuSelected(subMenu)
        }
        return false
    }

    /**
     * Kind 0 treats value as a ToolbarActionBar and every other kind as a Toolbar.
     */
    override fun onMenuChanged(menu: MenuBuilder) {
        when (kind) {
            0 -> {
                val actionBar = value as ToolbarActionBar
                val callback = actionBar.windowCallback
                // When a.o() is true the panel is reported closed; otherwise it is reported opened
                // only if onPreparePanel with feature 0 and a null view accepts the menu.
                if (actionBar.decorToolbar.a.o()) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val toolbar = value as Toolbar
                // The providers are invoked only when n0 is absent or its g() is false; I0, if
                // set, is told about the change either way.
                val presenter = toolbar.d.n0
                if (presenter == null || !presenter.g()) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                    // removed during the loop do not break it.
                    for (provider in toolbar.A0.b as CopyOnWriteArrayList<MenuItemProvider>) {
                        (provider as M_2).a.t()
                    }
                }
                toolbar.I0?.onMenuChanged(menu)
            }
        }
    }

    override fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * Any l1 of zero or more returns the wrapped list itself, not a copy; a negative l1 gives an
     * immutable empty list. For example, getList(-5) is empty and getList(0) is value.
     */
    override fun getList(l1: Long): MutableList<*> {
        return if (l1 >= 0) {
            value as MutableList<*>
        } else {
            java.util.Collections.emptyList<Any>()
        }
    }

    /**
     * The timeline has exactly one entry at time 0 (numberOfItems is 1), so any index other than 0
     * fails the assertion.
     */
    override fun getTimeAt(index: Int): Long {
        Assertions.checkArgument(index == 0)
        return 0
    }

    /**
     * Any time before 0 points at entry 0; at or after 0 the answer -1 means no later entry.
     */
    override fun getNextIndex(index: Long): Int {
        return if (index < 0) 0 else -1
    }

    override fun encode(
        input: String?,
        input2: BarcodeType?,
        hints: EnumMap<*, *>?
    ): BitGrid {
        // Only UPC-A is accepted; a UPC-A code is an EAN-13 code with a leading 0. For example,
        // "036000291452" is encoded as EAN-13 "0036000291452", and hints pass through unchanged.
        if (input2 != BarcodeType.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $input2")
        }
        return (value as EanWriter).encode("0$input", BarcodeType.EAN_13, hints)
    }

    /**
     * Each call obtains a fresh value from the provider and wraps it in a new ModelHolder; a
     * provider result that is not a Model throws.
     */
    override fun create(): Any {
        val result = (value as ValueProvider).obtain()
        return ModelHolder(result as Model)
    }

    fun onEvent(event: MediaEvent?) {}

    /**
     * The source argument is ignored; the merged period reports itself, not the child, to its own
     * callback.
     */
    override fun onContinueLoading(source: SequenceableLoader) {
        val period = value as MergedMediaPeriod
        period.callback.onContinueLoading(period)
    }

    /**
     * The sink is wrapped before it is stored, and update runs after the assignment so it sees the
     * new sink. onCancel mirrors this by clearing the sink and then updating.
     */
    override fun onListen(arguments: Any?, sink: EventSink) {
        val forwarder = SinkForwarder(sink as ChannelEventSink)
        val holder = (value as StreamWrapper).holder as SinkHolder
        holder.sink = forwarder
        holder.update()
    }

    override fun onCancel(arguments: Any?) {
        val holder = (value as StreamWrapper).holder as SinkHolder
        holder.sink = null
        holder.update()
    }

    /**
     * A task that is ready and not finished is registered under its info id, replacing any earlier
     * task with that id. Only autoStart tasks are then resumed by id if paused or started
     * otherwise. Tasks that are not ready, or already finished, are released with the manager's
     * context.
     */
    override fun processItems(list: ArrayList<*>) {
        val ll = list as ArrayList<QueuedTask>
        for (task in ll) {
            val recordForPort = task.info
            if (recordForPort.isReady && !recordForPort.isFinished) {
                // The lock is the tasks map itself and covers only the put; resume and start run
                // outside it.
                synchronized(((value as TaskManager).tasks as HashMap<Any?, QueuedTask>)) {
                    ((value as TaskManager).tasks as HashMap<Any?, QueuedTask>)
                        .put(
                            task.info.id,
                            task
                        )
                }
                if (recordForPort.autoStart) {
                    if (recordForPort.isPaused) {
                        (value as TaskManager)
                            .resume(recordForPort.id)
                    } else {
                        (value as TaskManager).start(task)
                    }
                }
            } else {
                task.release((value as TaskManager).context as Context)
            }
        }
    }

    fun getHolder(): DrmConfig? {
        return null
    }

    fun getDelegate(): PlaybackHandler {
        return value as PlaybackHandler
    }

    /**
     * The result is ignored; only completion is signalled to the handle's target job.
     */
    override fun onSuccess(result: Any?) {
        ((value as TaskHandle).target as CompletionTarget).job.notifyComplete()
    }

    /**
     * The index is ignored: the same spring spec from the two-float constructor is returned for
     * every position.
     */
    override fun get(index: Int): AnimationSpec {
        return value as SpringAnimationSpec
    }

    override fun toString(): String {
        return when (kind) {
            20 -> (value as NodeSet).toString()
            else -> super.toString()
        }
    }

    override fun numberOfItems(): Int {
        return 1
    }

    fun isSupported(name: String?): Boolean {
        return false
    }

    /**
     * Attachment is checked and reported before the NodeSet, ordered by NodeOrder.COMPARATOR from
     * the kind 20 constructor, is changed. add follows the same rule.
     */
    fun remove(node: UiNode): Boolean {
        if (!node.isAttached()) {
            StateChecks.reportIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (value as NodeSet).remove(node)
    }

    fun add(node: UiNode) {
        if (!node.isAttached()) {
            StateChecks.reportIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (value as NodeSet).add(node)
    }

    /** Kind 6 built by MainActivity: the activity whose intents are routed. */
    val activity: Any? get() = value

    /** The Flutter route an intent's data URI names: its path, then ?query and #fragment; null without a path. */
    fun routeFrom(intent: android.content.Intent): String? {
        val uri = intent.data ?: return null
        val path = uri.path?.takeIf { it.isNotEmpty() } ?: return null
        val query = uri.query?.takeIf { it.isNotEmpty() }?.let { "?$it" } ?: ""
        val fragment = uri.fragment?.takeIf { it.isNotEmpty() }?.let { "#$it" } ?: ""
        return path + query + fragment
    }

    /**
     * Key lookup and key selection run under a lock on the key manager. So do decryption and key
     * injection. Config parsing runs after the lock is released. Every failure surfaces as a
     * TunnelException built by TunnelErrors, and the result pairs the parsed tunnel config with
     * the chosen key's id.
     */
    @Throws(TunnelException::class)
    fun loadProfileConfig(profile: PlacementProfile): BackendResult {
        val value = this.value as PrivateKeyManager
        val scope = profile.owner
        val clientPubkey = profile.clientPubkey
        val clientConfig = profile.clientConfig
        val (config, keyId) = synchronized(value) {
            val stored =
                value.loadState(scope) ?: throw TunnelErrors.keyNotFoundError("no key for the scope")
            var chosen = stored.current as ClientKey?
            val staged = stored.staged as ClientKey?
            if (chosen == null || (chosen.publicKey as String?) != clientPubkey) {
                if (staged == null || (staged.publicKey as String?) != clientPubkey) {
                    throw TunnelErrors.invalidConfigError(
                        "client_pubkey_mismatch",
                        "the view's client_pubkey is neither the current nor the staged key"
                    )
                }
                chosen = staged
            }
            // An unreadable key is reported the same way as a missing one: keyNotFoundError.
            val privateKey = try {
                value.decryptPrivateKey(scope, chosen)
            } catch (_: KeyReadException) {
                throw TunnelErrors.keyNotFoundError("the scope's key can no longer be read")
            }
            // The finally block runs after the pair is built, and also when injecting the Base64
            // key throws.
            try {
                Pair(
                    ClientConfigs.injectPrivateKey(clientConfig, Base64Codec.encode(privateKey)),
                    chosen.keyId as String
                )
            } finally {
                kotlin.collections.u_2.n(privateKey)
            }
        }
        val tunnelConfig = try {
            WgConfigParser.parse(config)
        } catch (e: WgException) {
            // The parser's error code is reused both as the TunnelException code and inside its
            // message.
            throw TunnelErrors.invalidConfigError(e.code, "the client config was refused: ${e.code}")
        }
        return BackendResult(tunnelConfig, keyId)
    }

    /**
     * Each prepared child calls this once and the pending count drops by one. Merging starts only
     * when the count reaches zero or below.
     */
    fun mergeSegments() {
        val value = this.value as MergedMediaPeriod
        val decrement = value.pendingPrepareCount
        value.pendingPrepareCount = decrement - 1
        if (value.pendingPrepareCount > 0) {
            return
        } else {
            val children = value.children

            var total = 0

            // The first pass only sizes the array. For example, children with 2 and 3 track groups
            // give total 5. The second pass then fills slots 0–1 from the first child and 2–4 from
            // the second, keeping child order.
            for (element in children) {
                val child = element
                child.assertPrepared()
                total += child.trackGroups.length
            }

            val groups = arrayOfNulls<SizeOptionArray>(total)
            var index = 0

            for (element in value.children) {
                val child = element
                child.assertPrepared()
                val count = child.trackGroups.length
                var i = 0
                while (i < count) {
                    child.assertPrepared()
                    groups[index++] = child.trackGroups.get(i)
                    i++
                }
            }

            // trackGroups is assigned before onPrepared so the callback can already read the
            // merged groups.
            value.trackGroups = TrackGroupArray(groups)
            value.callback.onPrepared(value)
        }
    }

    override fun hasNextPage(): Boolean {
        // The answer is false unless both pageBox and its content are present; then it is that
        // content's d flag.
        val delegate = ((value as ValueBox).content as PagingState).pageBox
        var hasNext = false
        if (delegate != null) {
            val state = delegate.content as org.slf4j.helpers.k_2?
            if (state != null) {
                hasNext = state.d
            }
        }
        return hasNext
    }

    /**
     * A session that has expired by wall-clock time is marked pending first. It is started at once
     * only if the process is at foreground importance. Otherwise it stays pending until
     * updateSessionTime or a later check starts it.
     */
    fun checkForegroundSession() {
        val manager = value as SessionManager
        manager.checkOnWorkerThread()
        val app = manager.app as MeasurementApp
        val prefs = app.prefs
        MeasurementApp.ensurePrefs(prefs)
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = app.prefs
            MeasurementApp.ensurePrefs(currentPrefs)
            currentPrefs.sessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = app.logger
                MeasurementApp.ensureLogger(logger)
                logger.debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Expiry is judged against the given time before lastActiveTime is overwritten; an expired
     * session also resets the session store. Any pending flag, whether set now or earlier,
     * triggers startSession with the same time.
     */
    fun updateSessionTime(time: Long) {
        val manager = value as SessionManager
        manager.checkOnWorkerThread()
        manager.checkInitialized()
        val app = manager.app as MeasurementApp
        val prefs = app.prefs
        MeasurementApp.ensurePrefs(prefs)
        if (prefs.isSessionExpired(time)) {
            MeasurementApp.ensurePrefs(prefs)
            prefs.sessionPending.set(true)
            app.sessionStore().reset()
        }
        MeasurementApp.ensurePrefs(prefs)
        prefs.lastActiveTime.set(time)
        if (prefs.sessionPending.get()) {
            startSession(time)
        }
    }

    /**
     * Nothing happens while the app is disabled, and sessionPending then stays true.
     */
    fun startSession(time: Long) {
        val manager = value as SessionManager
        manager.checkOnWorkerThread()
        val app = manager.app as MeasurementApp
        if (app.isEnabled()) {
            val prefs = app.prefs
            MeasurementApp.ensurePrefs(prefs)
            prefs.lastActiveTime.set(time)
            // The log shows elapsed realtime since boot, while the session id comes from the
            // passed wall-clock time.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = app.logger
            MeasurementApp.ensureLogger(logger)
            logger.debug.logValue(elapsedRealtime, "Session started, time")
            // The id is whole seconds. For example, time 12,345,678 ms gives id 12,345.
            val sessionId = time / 1000L
            val events = app.events
            MeasurementApp.ensureEvents(events)
            events.setUserProperty(time, sessionId, "auto", "_sid")
            MeasurementApp.ensurePrefs(prefs)
            prefs.sessionId.set(sessionId)
            // Pending is cleared only after the id is stored, before the start event is logged.
            prefs.sessionPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MeasurementApp.ensureEvents(events)
            events.logEvent(time, bundle, "auto", "_s")
            val referrer = prefs.firstReferrer.get()
            // The extra event is logged only for a non-empty stored first referrer.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                MeasurementApp.ensureEvents(events)
                events.logEvent(time, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /** This form tracks no attempt (no start, no deadline), so it never asks for a retry. */
    override fun shouldRetry(): Boolean = false

    override fun getStartedAtMs(): Long? {
        return null
    }

    override fun getDeadlineMs(): Long? {
        return null
    }

    /**
     * The call does nothing for a null value. Otherwise the keyboard is hidden through the view's
     * own window token with flags 0.
     */
    fun hideKeyboard() {
        val view = value as View?
        if (view == null) {
            return
        }
        val context = view.context
        val imm =
            context.getSystemService("input_method") as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A view in edit mode, or a text editor, requests focus and becomes the target. Otherwise the
     * currently focused view in its root is used, falling back to the content view. The runnable
     * is posted only if the chosen view has window focus.
     */
    fun requestFocusIfNeeded() {
        val value = this.value as View?
        if (value == null) {
            return
        }
        val target = if (value.isInEditMode || value.onCheckIsTextEditor()) {
            value.requestFocus()
            value
        } else {
            value.rootView.findFocus()
        }
        val fallback = target ?: value.rootView.findViewById<View>(android.R.id.content)
        if (fallback != null && fallback.hasWindowFocus()) {
            fallback.post(ViewRunnable(fallback, 28))
        }
    }

    fun getUuid(): UUID {
        return MediaIds.DEFAULT_UUID
    }

    fun getVersion(): Int {
        return 1
    }

    @Throws(JSONException::class)
    fun parseSettings(settings: JSONObject): Settings {
        // getInt throws JSONException when settings_version is missing or not a number.
        val version = settings.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 gets the V3 transform; every other version logs an error and uses
        // defaults. Both transforms are built with 21, and value must be a TimeProvider.
        if (version != 3) {
            LogInstrumentation.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                null
            )
            transform = DefaultSettingsTransform(21)
        } else {
            transform = SettingsV3Transform(21)
        }
        return transform.transform(value as TimeProvider, settings)
    }

    /**
     * A null ConnectivityManager, possible from the kind 10 constructor, skips the VPN search and
     * uses the default network.
     */
    fun isUrlReachable(url: String): Boolean {
        var reachable = false
        val conn: HttpURLConnection = try {
            val target = URL(url)
            val cm = value as ConnectivityManager?

            // Try to bind to a VPN network if present so the probe uses the VPN link.
            var vpnNetwork: Network? = null
            if (cm != null) {
                try {
                    val networks = cm.allNetworks
                    if (networks != null) {
                        // The first network with VPN transport is used, and the probe then opens
                        // its connection through that network. Errors while listing networks are
                        // swallowed, so the probe falls back to the default route.
                        for (net in networks) {
                            val caps = cm.getNetworkCapabilities(net)
                            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                vpnNetwork = net
                                break
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }

            var opened: URLConnection? = vpnNetwork?.openConnection(target)
            if (opened == null) {
                opened = URLConnectionInstrumentation.openConnection(target.openConnection())
            }
            // A non-HTTP connection, such as one for a file: URL, counts as unreachable. So does
            // any exception during URL parsing or opening.
            opened as? HttpURLConnection ?: return reachable
        } catch (_: Exception) {
            return reachable
        }

        try {
            conn.requestMethod = "GET"
            conn.instanceFollowRedirects = false
            conn.useCaches = false
            // Each timeout is 8000 ms, so a stalled server makes responseCode throw after at most
            // 8 s per phase, and the result stays false.
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("Connection", "close")
            // Treat any valid HTTP response as reachability; just ensure the service returned something.
            if (conn.responseCode > 0) {
                reachable = true
            }
        } catch (_: Exception) {
        } finally {
            // disconnect runs on every path after the connection was obtained, including failures.
            conn.disconnect()
        }
        return reachable
    }

    fun onUpdate(event: MediaEvent?) {}

    /**
     * The owner is only checked for null and is not kept; the handle is what onSuccess reads.
     */
    constructor(owner: TaskOwner, handle: TaskHandle) {
        kind = 13
        value = handle
        Objects.requireNonNull(owner)
    }

    constructor(context: ArxXrayPlacementVpnService) {
        kind = 10
        // The service is taken from the application context, and isUrlReachable reads it as value.
        value = context.applicationContext.getSystemService(ConnectivityManager::class.java)
    }

    constructor(density: DensityScale) {
        kind = 12
        // The decay animation uses DecayDefaults.DEFAULT scaled by the given density.
        value = DecayAnimation(DecayDefaults.DEFAULT, density)
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 26
        value = workDatabase
    }

    constructor(keys: PrivateKeyManager) {
        // loadProfileConfig requires a value of this kind.
        kind = 6
        value = keys
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 17 supplies the EanWriter that encode needs, and 20 the NodeSet used by add, remove
        // and toString. Any other kind gets G1_2.a applied to the main looper.
        value = when (kind) {
            17 -> EanWriter(0)
            20 -> NodeSet(NodeOrder.COMPARATOR)
            else -> G1_2.a(Looper.getMainLooper())
        }
    }

    constructor(dampingRatio: Float, stiffness: Float) {
        kind = 15
        // Damping and stiffness come from the caller; the third argument is fixed at 0.01f.
        value = SpringAnimationSpec(dampingRatio, stiffness, 0.01f)
    }

    constructor(wrapper: StreamWrapper) {
        kind = 24
        value = wrapper
    }

    companion object {
        fun fromString(text: String?): TaggedWrapper {
            // Only a string of exactly one character is mapped through ConsentCodes; null, empty
            // or longer input, such as "ab", yields UNINITIALIZED. The !! cannot fail here because
            // TextUtils.isEmpty is true for null.
            val status = if (!TextUtils.isEmpty(text) && text!!.length <= 1) {
                ConsentCodes.fromCode(text[0])
            } else {
                ConsentStatus.UNINITIALIZED
            }
            return TaggedWrapper(status, 2)
        }
    }
}
