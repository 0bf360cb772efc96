/*
 * Hosts the app's Flutter engine for Android and connects platform features to Dart through named
 * channels on the engine's messenger. a() first checks that the engine it gets is the
 * process-owned one. It then registers handlers on that engine, and in the standard flavor it
 * binds this activity to the shared engine and either launches it or passes it the launch route
 * and intent; f() removes those handlers and detaches only if this activity still owns the engine.
 * onCreate and onNewIntent turn intents into share payloads and SOS or conversation shortcut
 * calls. These are sent at once when their channel exists, or kept in pending fields and replayed
 * later from a() or onResume. onResume raises the preferred display mode and onPause drops it
 * again, and the screenshot handler's session is released on pause, re-attach, detach and destroy.
 */
package com.landevan.pro

import Vd.o
import android.Manifest
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import api.PlatformHostApi
import app.miniapp.CallbackFunction
import app.support.ChannelRegistrar
import com.google.crypto.tink.internal.u_2
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.share.PlaybackHelper
import deeplink.DeferredLinkHandler
import display.DisplayModeInfo
import engine.EngineSlot
import ge.q_2
import ge.r_2
import handlers.ActivityChannelHandler
import host.ActivityRequestHolder
import lifecycle.EngineLifecycle
import host.IgnoredResult
import lifecycle.NotificationActions
import ordering.ModeComparator
import org.json.JSONArray
import org.json.JSONObject
import app.pip.PictureInPicturePlugin
import receiver.PowerReceiver
import app.core3.TaggedWrapper
import app.media3.MultiAdapter
import selectors.ModeOrder
import app.share2.SharePayload
import share.SharedFile
import app.tunnel.DelayedCancelTask
import vpn.TunnelState
import app.tunnel.VpnTunnelBridge
import app.dashboard.HomeWidgetUpdater
import java.io.File
import kotlin.math.abs

@Instrumented
class MainActivity : o() {

    /**
     * Handlers for this and the other channel names below are attached in a(). In the standard
     * flavor f() clears them for seven of the names, but not for the share, system PiP, screenshot
     * canvas or deferred-link channels.
     */
    val permissionsChannelName = "com.landevan.pro/permissions"
    /**
     * Gets a handler only in the non-standard flavor; a() skips it when isStandardFlavor is true.
     */
    val screenshotCanvasChannelName = "arx.security/screenshot_canvas"
    val screenshotPermissionChannelName = "arx.security/screenshot_permission"
    /**
     * Matched in onRequestPermissionsResult. Results for notificationPermissionRequestCode (162)
     * are only passed to super there.
     */
    val storagePermissionRequestCode = 161
    val notificationPermissionRequestCode = 162

    /**
     * Reply slot for a storage permission query. It is answered at most once, because
     * onRequestPermissionsResult and f() both null it when they answer.
     */
    var pendingPermissionResult: q_2? = null

    /**
     * No handler is attached to this channel. It is only used to send onSharePayloadReceived, and
     * while it is null, payloads wait in pendingSharePayload.
     */
    val shareChannelName = "share_channel"
    var shareChannel: r_2? = null

    /**
     * Created on every a() call. pipHandler is attached to it only in the non-standard flavor, but
     * onPictureInPictureModeChanged sends through it in both flavors.
     */
    var systemPipChannel: r_2? = null
    /**
     * Read by onUserLeaveHint, which returns early while this is still null.
     */
    var pipHandler: PictureInPicturePlugin? = null

    val passwordAutofillChannelName = "com.landevan.pro/password_autofill"
    var passwordAutofillChannel: r_2? = null
    /**
     * Stops passwordsChangedReceiver from being registered twice when a() runs more than once;
     * onDestroy resets it after unregistering.
     */
    var passwordsReceiverRegistered = false

    val notificationsChannelName = "com.landevan.pro/notifications"

    // SOS shortcut → MethodChannel
    val sosShortcutChannelName = "com.landevan.pro/sos_shortcut"
    var sosShortcutChannel: r_2? = null
    /**
     * Set when an SOS shortcut intent arrives while sosShortcutChannel is null. a() clears it and
     * replays onSosShortcut on a standard-flavor launch that is neither restored nor from history.
     */
    var pendingSosShortcut = false

    // Conversation shortcut → MethodChannel
    val conversationShortcutChannelName = "com.landevan.pro/conversation_shortcut"
    var conversationShortcutChannel: r_2? = null
    /**
     * Holds the chat id of a conversation shortcut that arrived before its channel existed; a()
     * sends and clears it under the same launch conditions as pendingSosShortcut.
     */
    var pendingConversationId: String? = null

    /**
     * Holds (filesJson, contactsJson, initialText) from deliverSharePayload while shareChannel is
     * null; onResume sends it once shareChannel exists, then clears it.
     */
    var pendingSharePayload: Triple<String, String, String>? = null

    /**
     * Replaced on each a() call. Its v is cast to ScreenshotSession and its w to r_2 wherever it
     * is torn down, so the u_2 built in a() must hold values of those types.
     */
    var screenshotHandler: u_2? = null

    val keyboardLocaleChannelName = "com.landevan.pro/keyboard_locale"

    /**
     * Registered in a() for the PASSWORDS_CHANGED action and unregistered in onDestroy.
     */
    val passwordsChangedReceiver = PowerReceiver(this, 2)

    /**
     * Main-thread handler that posts the onSharePayloadReceived call 300 ms after a payload is
     * read.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read once when the activity is constructed, so later changes to
     * ActivityRequestHolder.current() do not affect it; the GRAPHENE checks below call current()
     * directly instead.
     */
    val isStandardFlavor : Boolean =
        ActivityRequestHolder.current() == ActivityRequestHolder.STANDARD

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so flutterHost() must stay on one thread, as these
     * lifecycle callbacks do. The lambda reads intentRouter, which is declared below it. That
     * works because the lambda only runs on the first flutterHost() call, after every field has
     * been initialized.
     */
    val flutterHostLazy: Lazy<EngineLifecycle> =
        lazy(LazyThreadSafetyMode.NONE) { EngineLifecycle(this, intentRouter) }

    /**
     * Passed to EngineLifecycle and read back through its intentRouter; a() and onCreate cast its
     * activity to MainActivity.
     */
    val intentRouter: TaggedWrapper =
        TaggedWrapper(this, 6)

    /**
     * Returns null in every case that reaches the return; in the GRAPHENE flavor
     * requireGrapheneApplication throws first.
     */
    override fun d(context: Context): Wd.c_2? {
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE) {
            requireGrapheneApplication()
        }
        return null
    }

    /**
     * Performs the whole engine attach. It rejects any engine other than cachedEngine.d, decides
     * whether channels must be registered, wires each channel handler and the screenshot handler,
     * and in the standard flavor binds this activity to the shared engine and starts it or feeds
     * it the launch intent. It can run more than once per process; channel registration and the
     * receiver registration are guarded, so a repeat call skips them.
     */
    override fun a(flutterEngine: Wd.c_2) {
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE) {
            requireGrapheneApplication()
        }

        val cachedEngineConfiguration = flutterHost()
        val cachedEngine = cachedEngineConfiguration.engine
        // Checked in both flavors, so a() throws unless it receives exactly the engine held by
        // flutterHost().engine.d, compared by identity and not by equality.
        if (cachedEngine.d !== flutterEngine) {
            throw IllegalStateException("Standard MainActivity must attach to the process-owned Flutter engine")
        }

        // True when this engine instance was not attached before; only then are
        // the channels registered on it.
        val engineBoot =
            if (isStandardFlavor) {
                // Example: the first activity to attach finds slot.engine different from
                // flutterEngine, stores it and gets engineBoot = true. A second activity attaching
                // the same engine finds slot.engine === flutterEngine and gets false, so
                // ChannelRegistrar runs once per engine. The non-standard flavor always registers.
                val slot = cachedEngine.c as EngineSlot
                if (slot.engine === flutterEngine) {
                    false
                } else {
                    slot.engine = flutterEngine
                    true
                }
            } else {
                true
            }
        if (engineBoot) {
            if (isStandardFlavor) {
                // In the standard flavor the registrar gets the host activity from flutterHost(),
                // its application context, and cachedEngine. The other flavor passes this activity
                // twice and no engine holder.
                val hostActivity = cachedEngineConfiguration.activity
                ChannelRegistrar.registerChannels(
                    flutterEngine,
                    hostActivity.applicationContext,
                    hostActivity,
                    cachedEngine,
                )
            } else {
                ChannelRegistrar.registerChannels(flutterEngine, this, this, null)
            }
        }
        val binaryMessenger = flutterEngine.b.e

        // Set back to null in f() for the standard flavor.
        PlatformHostApi.setUp(binaryMessenger, MultiAdapter(this))

        systemPipChannel = r_2(binaryMessenger, "com.landevan.pro/system_pip")
        pipHandler = PictureInPicturePlugin(this).also { handler ->
            if (isStandardFlavor) {
                // The process-owned engine keeps the PiP handler; replay a call that arrived without one.
                val pipHolder = cachedEngine.g as u_2
                pipHolder.i = cachedEngineConfiguration.activity
                pipHolder.v = handler
                val pendingCall = pipHolder.w as ge.o?
                if (pendingCall != null) {
                    // Cleared before dispatch so the stored call is replayed only once.
                    // IgnoredResult is passed as the result, so any reply from the handler goes
                    // nowhere.
                    pipHolder.w = null
                    handler.onMethodCall(pendingCall, IgnoredResult)
                }
            } else {
                // In the non-standard flavor the handler is attached straight to the system_pip
                // channel instead of the engine's holder.
                systemPipChannel?.b(handler)
            }
        }

        if (!engineBoot) {
            // Runs only when the engine was already booted by an earlier attach, which can happen
            // only in the standard flavor. The existing VpnTunnelBridge instance is then pointed
            // at this activity.
            VpnTunnelBridge.INSTANCE?.activity = this
        }

        passwordAutofillChannel = r_2(binaryMessenger, passwordAutofillChannelName).apply {
            b(ActivityChannelHandler(this@MainActivity, 4))
        }

        // Listen for password changes.
        if (!passwordsReceiverRegistered) {
            val filter = IntentFilter("com.landevan.pro.autofill.PASSWORDS_CHANGED")
            // From API 33 registration goes through PlaybackHelper.registerReceiverCompat; older
            // releases call registerReceiver directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PlaybackHelper.registerReceiverCompat(
                    this,
                    passwordsChangedReceiver,
                    filter,
                )
            } else {
                registerReceiver(passwordsChangedReceiver, filter)
            }
            // Stays true until onDestroy unregisters the receiver, so repeated a() calls on this
            // instance register it only once.
            passwordsReceiverRegistered = true
        }

        // Each ActivityChannelHandler gets this activity and a distinct index: 0 permissions, 1
        // screenshot permission, 2 screenshot canvas, 3 keyboard locale, 4 password autofill, 5
        // notifications, 6 SOS shortcut, 7 conversation shortcut.
        r_2(binaryMessenger, notificationsChannelName).b(ActivityChannelHandler(this, 5))

        // Until this runs, deliverSharePayload finds shareChannel null and keeps the payload in
        // pendingSharePayload for onResume.
        shareChannel = r_2(binaryMessenger, shareChannelName)

        // Once this is set, SOS shortcuts from onCreate and onNewIntent call onSosShortcut
        // directly instead of setting pendingSosShortcut.
        sosShortcutChannel = r_2(binaryMessenger, sosShortcutChannelName).apply {
            b(ActivityChannelHandler(this@MainActivity, 6))
        }

        conversationShortcutChannel = r_2(binaryMessenger, conversationShortcutChannelName).apply {
            b(ActivityChannelHandler(this@MainActivity, 7))
        }

        r_2(binaryMessenger, permissionsChannelName).b(ActivityChannelHandler(this, 0))

        r_2(binaryMessenger, screenshotPermissionChannelName).b(ActivityChannelHandler(this, 1))

        // The previous screenshot handler is torn down before it is replaced: its session releases
        // any active token unless it is already released, and the handler on its w channel is
        // cleared. f() and onDestroy repeat these steps; onPause only does the release.
        screenshotHandler?.let { handler ->
            val session = handler.v as ScreenshotSession
            if (!session.released) {
                val token = session.activeToken
                if (token != null) {
                    session.release(token)
                }
            }
            (handler.w as r_2).b(null)
        }
        screenshotHandler = u_2(this, binaryMessenger)

        if (!isStandardFlavor) {
            r_2(binaryMessenger, screenshotCanvasChannelName).b(ActivityChannelHandler(this, 2))
        }

        // The deferred link handler is built with the application context rather than this
        // activity.
        r_2(binaryMessenger, "com.landevan.pro/deferred_link")
            .b(DeferredLinkHandler(applicationContext, 0))

        r_2(binaryMessenger, keyboardLocaleChannelName).b(ActivityChannelHandler(this, 3))

        // Standard flavor: binds this activity's host and state callback to the shared engine
        // holder and applies the callback at once to cachedEngine.a. f() clears e and f only while
        // they still point at this host.
        if (isStandardFlavor) {
            val hostActivity = cachedEngineConfiguration.activity
            val applyState = CallbackFunction(cachedEngineConfiguration, 5)
            cachedEngine.e = hostActivity
            cachedEngine.f = applyState
            applyState.invoke(cachedEngine.a)

            // The !! makes a() throw if the host activity has no intent.
            val launchIntent = hostActivity.intent!!
            val router = cachedEngineConfiguration.intentRouter
            val routedActivity = router.activity as MainActivity
            // The route is chosen in this order: the routed activity's route extra, then the
            // io.flutter.InitialRoute string from l(), then router.routeFrom(launchIntent), then
            // "/". A NameNotFoundException counts as no value. Example: no route extra, no
            // meta-data value and an intent routeFrom cannot map gives "/".
            var initialRoute: String? =
                if (routedActivity.intent.hasExtra("route")) {
                    routedActivity.intent.getStringExtra("route")
                } else {
                    try {
                        routedActivity.l()?.getString("io.flutter.InitialRoute")
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                }
            if (initialRoute == null) {
                initialRoute = router.routeFrom(launchIntent) ?: "/"
            }
            val appBundlePath = ((L1.l_2.s().e as ae.f_2).d as ae.b_2).c as String
            // Falls back to "main" when the meta-data has no entrypoint or l() throws
            // NameNotFoundException.
            val entrypoint =
                try {
                    routedActivity.l()?.getString("io.flutter.Entrypoint") ?: "main"
                } catch (e: PackageManager.NameNotFoundException) {
                    "main"
                }
            // j returns a Boolean, and only a false result lets the launch intent be forwarded
            // below. The cast to List<String>? checks only that the extra is a List or null; the
            // element type is not checked.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val launched = cachedEngine.j(
                initialRoute,
                Xd.a_2(appBundlePath, entrypoint),
                routedActivity.intent.getSerializableExtra("dart_entrypoint_args") as List<String>?,
            )
            // Reads the host activity's flags, so a task reopened from the recents list does not
            // replay its old intent.
            val launchedFromHistory =
                (hostActivity.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
            // A re-attached engine did not see this launch intent yet: forward it to Dart.
            if (!launched && !cachedEngineConfiguration.restoredFromState && !launchedFromHistory) {
                // A launch intent whose action is in NotificationActions.actions is handed to
                // flutterEngine.c.h before any route is pushed.
                if (NotificationActions.actions.contains(launchIntent.action)) {
                    flutterEngine.c.h(launchIntent)
                }
                // A route found in the intent is sent as pushRouteInformation with a location key;
                // with no route nothing is sent.
                val route = router.routeFrom(launchIntent)
                if (route != null) {
                    (flutterEngine.h.e as r_2).a("pushRouteInformation", hashMapOf("location" to route), null)
                }
                // The pending shortcuts are read from the routed activity, not necessarily this
                // one. Each is cleared before it is sent, so it goes out once.
                if (routedActivity.pendingSosShortcut) {
                    routedActivity.pendingSosShortcut = false
                    routedActivity.sosShortcutChannel?.a("onSosShortcut", null, null)
                }
                val convId = routedActivity.pendingConversationId
                if (convId != null) {
                    routedActivity.pendingConversationId = null
                    routedActivity.conversationShortcutChannel?.a("onConversationShortcut", convId, null)
                }
            }
        }
    }

    /**
     * Standard-flavor teardown that mirrors a(). It clears handlers on seven channel names,
     * removes the PlatformHostApi implementation and the screenshot handler, answers a waiting
     * permission query, then detaches from the shared engine. In the other flavor it does nothing.
     */
    override fun f(flutterEngine: Wd.c_2) {
        if (isStandardFlavor) {
            val binaryMessenger = flutterEngine.b.e
            for (channelName in listOf(
                passwordAutofillChannelName,
                notificationsChannelName,
                sosShortcutChannelName,
                conversationShortcutChannelName,
                permissionsChannelName,
                screenshotPermissionChannelName,
                keyboardLocaleChannelName,
            )) {
                r_2(binaryMessenger, channelName).b(null)
            }
            PlatformHostApi.setUp(binaryMessenger, null)
            screenshotHandler?.let { handler ->
                val session = handler.v as ScreenshotSession
                if (!session.released) {
                    val token = session.activeToken
                    if (token != null) {
                        session.release(token)
                    }
                }
                (handler.w as r_2).b(null)
            }
            screenshotHandler = null
            // A Dart caller still waiting on a storage permission query is answered with the
            // current status instead of being left hanging.
            pendingPermissionResult?.success(storagePermissionStatus())
            pendingPermissionResult = null

            // Detach this activity from the process-owned engine, unless another one took it over.
            val host = flutterHost()
            val cachedEngine = host.engine
            val hostActivity = host.activity
            // These identity checks keep a newer activity's binding. If activity B attached after
            // A, cachedEngine.e is B's host when A detaches, so A leaves e, f and the PiP holder
            // alone.
            if (cachedEngine.e === hostActivity) {
                cachedEngine.e = null
                cachedEngine.f = null
            }
            val pipHolder = cachedEngine.g as u_2
            if (pipHolder.i === hostActivity) {
                pipHolder.i = null
                pipHolder.v = null
            }
        }
    }

    /**
     * Before returning the fixed engine id, it calls engine.i with a value built from the host
     * activity's intent, the same step onCreate runs before super.onCreate.
     */
    override fun k(): String {
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE) {
            requireGrapheneApplication()
        }
        val host = flutterHost()
        host.engine.i(P3.N_2.f(host.activity.intent))
        return "arx_standard_main_engine"
    }

    /**
     * Maps the storage permission to "granted", "denied" or "permanentlyDenied".
     * shouldShowRequestPermissionRationale is false both before the first request and after a
     * permanent denial, so the has_prompted flag tells those two apart. Examples: never prompted
     * gives has_prompted false and "denied"; a rationale of true gives "denied"; prompted before
     * with rationale now false gives "permanentlyDenied".
     */
    fun storagePermissionStatus(): String {
        // API 33 and later check READ_MEDIA_IMAGES; older releases check READ_EXTERNAL_STORAGE.
        val requiredPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        if (ActivityCompat.checkSelfPermission(this, requiredPermission) != PackageManager.PERMISSION_GRANTED) {
            val prefs = getSharedPreferences("arx_screenshot_permission", Context.MODE_PRIVATE)
            return if (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermission) ||
                !prefs.getBoolean("has_prompted", false)
            ) {
                "denied"
            } else {
                "permanentlyDenied"
            }
        }
        return "granted"
    }

    /**
     * Every lifecycle path reaches the shared EngineLifecycle through this, and the first call
     * builds it.
     */
    fun flutterHost(): EngineLifecycle = flutterHostLazy.value

    // ArxApplication is never the running application here, so this always throws.
    fun requireGrapheneApplication(): Nothing {
        application as ArxApplication
        throw ClassCastException()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the permission request started through VpnTunnelBridge.
        if (requestCode == 22096) {
            // Only request code 22096 is handled, and only when both the bridge and its callback
            // exist. The callback is cleared before it runs, so a second result cannot call it
            // again. Any result other than RESULT_OK sets DISCONNECTED and posts a
            // DelayedCancelTask before the callback receives false.
            val bridge = VpnTunnelBridge.INSTANCE
            if (bridge != null) {
                val callback = bridge.permissionCallback
                if (callback != null) {
                    bridge.permissionCallback = null
                    if (resultCode != Activity.RESULT_OK) {
                        val state = TunnelState.DISCONNECTED
                        bridge.state = state
                        bridge.mainHandler.post(DelayedCancelTask(0, bridge, state))
                    }
                    callback.invoke(resultCode == Activity.RESULT_OK)
                }
            }
        }
    }

    /**
     * The widget id is read from the original intent first. Then the steps that must come before
     * super.onCreate run: engine.i with the intent, the restoredFromState flag and FLAG_SECURE.
     * The GrapheneOS check, widget opening, share payload and shortcut delivery follow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val widgetId = HomeWidgetUpdater.widgetIdFrom(intent)
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE) {
            requireGrapheneApplication()
        }
        val host = flutterHost()
        val cachedEngine = host.engine
        cachedEngine.i(P3.N_2.f(host.activity.intent))
        // Set before super.onCreate so a(), which checks it before forwarding the launch intent,
        // sees this launch's value. Any non-null savedInstanceState counts as restored.
        host.restoredFromState = savedInstanceState != null
        // When cachedEngine.a is true, the routed activity's window gets FLAG_SECURE before its
        // content is created. This blocks screenshots and showing the window on non-secure
        // displays.
        if (cachedEngine.a) {
            (host.intentRouter.activity as MainActivity).window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }
        super.onCreate(savedInstanceState)
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ea.a6_2.b(window)
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
            insetsController.show(WindowInsetsCompat.Type.navigationBars())
        }
        // A standard build on a device whose Build.HOST or Build.USER is exactly "grapheneos"
        // shows a toast and closes the task. The return skips widget, share and shortcut delivery.
        if (ActivityRequestHolder.current() == ActivityRequestHolder.STANDARD &&
            (Build.HOST == "grapheneos" || Build.USER == "grapheneos")
        ) {
            Toast.makeText(this, "This app does not work on GrapheneOS", Toast.LENGTH_LONG).show()
            finishAndRemoveTask()
            return
        }
        if (widgetId != null) {
            HomeWidgetUpdater.openWidget(this, widgetId)
        }
        // Runs before the restore and history check below, so share payloads are delivered even on
        // restored launches.
        deliverSharePayload(intent)
        if (isStandardFlavor) {
            // Restored or history launches are not delivered again.
            val launchHost = flutterHost()
            val launchedFromHistory =
                (launchHost.activity.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
            if (launchHost.restoredFromState || launchedFromHistory) {
                return
            }
        }
        // The elvis branch runs when the call yields null, as it does while sosShortcutChannel is
        // unset; the flag then waits for a() to replay it.
        if (intent?.action == "com.landevan.pro.action.SOS_SHORTCUT") {
            sosShortcutChannel?.a("onSosShortcut", null, null)
                ?: run { pendingSosShortcut = true }
        }
        deliverConversationShortcut(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only storagePermissionRequestCode is answered, and only when a query is waiting; the
        // slot is cleared before it is answered.
        if (requestCode == storagePermissionRequestCode) {
            val result = pendingPermissionResult ?: return
            pendingPermissionResult = null
            // An empty grantResults array, as for a cancelled request, or a denial is reported
            // through storagePermissionStatus(), which splits it into "denied" or
            // "permanentlyDenied".
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                result.success(storagePermissionStatus())
            } else {
                result.success("granted")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-apply the highest refresh rate, preferring modes at the current resolution.
        window?.let { window ->
            val display =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this@MainActivity.display ?: @Suppress("DEPRECATION") windowManager.defaultDisplay
                } else {
                    @Suppress("DEPRECATION")
                    windowManager.defaultDisplay
                }
            if (display != null) {
                val current =
                    DisplayModeInfo(
                        modeId = display.mode.modeId,
                        width = display.mode.physicalWidth,
                        height = display.mode.physicalHeight,
                        refreshRateHz = display.mode.refreshRate,
                    )
                val modes =
                    display.supportedModes
                        .map { mode ->
                            DisplayModeInfo(
                                modeId = mode.modeId,
                                width = mode.physicalWidth,
                                height = mode.physicalHeight,
                                refreshRateHz = mode.refreshRate,
                            )
                        }
                // Example: modes A 1080x2400 at 60 Hz, B 1080x2400 at 120 Hz and C 720x1600 at 90
                // Hz, with A current. Modes at 0 Hz or below are dropped, then only A and B match
                // the current size, so C is not considered. If no mode matched the size, every
                // positive-rate mode would compete.
                var candidates = modes.filter { it.refreshRateHz > 0f }
                val sameResolution =
                    candidates.filter {
                        it.width == current.width &&
                            it.height == current.height
                    }
                if (sameResolution.isNotEmpty()) {
                    candidates = sameResolution
                }
                val highestInSameResolution =
                    if (candidates.isEmpty()) {
                        null
                    } else {
                        // The pick is the maximum under ModeComparator built from ModeOrder(9) and
                        // the current mode; with no candidates, no mode is requested.
                        candidates.maxWith(ModeComparator(ModeOrder(9), current))
                    }

                // Compare against current mode — only set if different to avoid
                // triggering unnecessary window redraws.
                if (highestInSameResolution != null) {
                    val targetModeId = highestInSameResolution.modeId
                    val targetHz = highestInSameResolution.refreshRateHz
                    val lp = window.attributes
                    // A 0.5 Hz tolerance treats near-equal rates as the same. With the same mode
                    // id, a preferred 119.9 Hz against a 120.0 Hz target differs by 0.1 and is
                    // left alone.
                    if (lp.preferredDisplayModeId != targetModeId ||
                        !(abs(lp.preferredRefreshRate - targetHz) < 0.5f)
                    ) {
                        lp.preferredDisplayModeId = targetModeId
                        lp.preferredRefreshRate = targetHz
                        // Assigning window.attributes is what applies the change; editing lp alone
                        // is not enough.
                        window.attributes = lp
                    }
                }
            }
        }
        // The stored payload is cleared only when shareChannel exists; otherwise it waits for a
        // later resume.
        pendingSharePayload?.let { (filesJson, contactsJson, initialText) ->
            shareChannel?.let { channel ->
                pendingSharePayload = null
                mainHandler.postDelayed({
                    channel.a("onSharePayloadReceived", mapOf(
                        "files" to filesJson,
                        "contacts" to contactsJson,
                        "initialText" to initialText
                    ), null)
                }, 300)
            }
        }

        // Requests POST_NOTIFICATIONS at most once while the preference persists. If the
        // permission is already granted, only the flag is recorded. If it is not granted, one
        // request with code 162 is sent and the flag is recorded. Once the flag is set, nothing
        // more happens. If requestPermissions throws, the flag is not written, so the next resume
        // tries again.
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val prefs = getSharedPreferences("arx_graphene_permissions", Context.MODE_PRIVATE)
            val notificationsAllowed =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            val alreadyAsked = prefs.getBoolean("post_notifications_requested", false)

            if (notificationsAllowed && !alreadyAsked) {
                prefs.edit().putBoolean("post_notifications_requested", true).apply()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationsAllowed && !alreadyAsked) {
                try {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), notificationPermissionRequestCode)
                    prefs.edit().putBoolean("post_notifications_requested", true).apply()
                } catch (e: Exception) {
                    LogInstrumentation.w("MainActivity", "Could not request Graphene notification permission", e)
                }
            }
        }
        // Called on every resume whenever a VpnTunnelBridge instance exists.
        VpnTunnelBridge.INSTANCE?.resyncIfConfigSeq()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Acts only while pipHandler is set and its flag is true, on API 26 to 30 with the
        // picture-in-picture system feature; on API 31 and later nothing happens here. runCatching
        // drops any exception from enterPictureInPictureMode, such as one for an unsupported
        // aspect ratio.
        val handler = pipHandler ?: return
        val pipActivity = handler.target as MainActivity
        if (handler.flag) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.O &&
                pipActivity.packageManager.hasSystemFeature("android.software.picture_in_picture") &&
                sdk < Build.VERSION_CODES.S
            ) {
                runCatching {
                    pipActivity.enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(handler.data as Rational)
                            .build(),
                    )
                }
            }
        }
    }

    override fun onPictureInPictureModeChanged(isInPipMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig)
        // Sent in both flavors, with the mode under the key isInSystemPip.
        systemPipChannel?.a("onSystemPipModeChanged", mapOf("isInSystemPip" to isInPipMode), null)
    }

    override fun onNewIntent(intent: Intent) {
        val widgetId = HomeWidgetUpdater.widgetIdFrom(intent)
        super.onNewIntent(intent)
        // Makes later getIntent() calls return this intent instead of the one that launched the
        // activity. Unlike onCreate, there is no restore or history check here, so every new
        // intent goes through widget, share, SOS and conversation delivery.
        setIntent(intent)
        widgetId?.let { id ->
            HomeWidgetUpdater.openWidget(this, id)
        }
        deliverSharePayload(intent)
        val action = intent.action
        when (action) {
            "com.landevan.pro.action.SOS_SHORTCUT" -> {
                sosShortcutChannel?.a("onSosShortcut", null, null)
                    ?: run { pendingSosShortcut = true }
            }
        }
        // Conversation shortcut -> Dart.
        deliverConversationShortcut(intent)
    }

    /**
     * Reads a JSON payload file from the cache directory, deletes it, and reshapes it into two
     * JSON strings and a quoted text. These are sent on shareChannel after 300 ms, or stored if
     * the channel is not set. Only intents with the SHARE_PAYLOAD action are considered, and
     * nothing happens when the file is absent.
     */
    fun deliverSharePayload(intent: Intent?) {
        if (intent?.action != "com.landevan.pro.SHARE_PAYLOAD") return
        val appContext = applicationContext
        val exchange: SharePayload? =
            try {
                val file = File(appContext.cacheDir, "share_payload.json")
                if (file.exists()) {
                    val payloadJson = JSONObject(file.readText(Charsets.UTF_8))
                    val filesArray = payloadJson.getJSONArray("files")
                    // Each file entry needs path, mimeType and type; originalName may be JSON
                    // null, which becomes Kotlin null.
                    val files = (0 until filesArray.length()).map { index ->
                        val entry = filesArray.getJSONObject(index)
                        SharedFile(
                            entry.getString("path"),
                            entry.getString("mimeType"),
                            entry.getString("type"),
                            if (entry.isNull("originalName")) null else entry.getString("originalName"),
                        )
                    }
                    val contactsArray = payloadJson.getJSONArray("contacts")
                    // toSet drops duplicate contacts, so ["a","a","b"] becomes {a, b}.
                    val contacts = (0 until contactsArray.length()).map { index ->
                        contactsArray.getString(index)
                    }.toSet()
                    val message = if (payloadJson.isNull("message")) null else payloadJson.getString("message")
                    SharePayload(files, contacts, message)
                } else {
                    null
                }
            } catch (e: Exception) {
                // Any read or parse failure is logged with only the exception class name. The
                // method then returns and leaves the file in place.
                LogInstrumentation.e(
                    "SharePayloadWriter",
                    "Failed to read share payload (" + e.javaClass.simpleName + ")",
                )
                null
            }
        if (exchange == null) return
        // The file is deleted after a successful read, so a later intent does not deliver the same
        // payload again; a failed delete is only logged.
        try {
            File(appContext.cacheDir, "share_payload.json").delete()
        } catch (e: Exception) {
            LogInstrumentation.e("SharePayloadWriter", "Failed to delete share payload", e)
        }

        // A null originalName is sent as an empty string.
        val allFiles = exchange.files.map { f ->
            mapOf("path" to f.path, "mimeType" to f.mimeType, "type" to f.type, "originalName" to (f.originalName ?: ""))
        }
        val filesArray = JSONArray()
        for (fileMap in allFiles) {
            val entry = JSONObject()
            entry.put("path", fileMap["path"])
            entry.put("mimeType", fileMap["mimeType"] ?: "application/octet-stream")
            entry.put("type", fileMap["type"] ?: "file")
            entry.put("originalName", fileMap["originalName"] ?: "")
            filesArray.put(entry)
        }
        val filesJson = JSONArrayInstrumentation.toString(filesArray)

        val contactsList = exchange.contacts.toList()
        val contactsJson = JSONArrayInstrumentation.toString(JSONArray(contactsList))

        // The message is wrapped in literal double quotes: a message hi becomes the four
        // characters "hi", and no message becomes "".
        val initialText = exchange.message?.let { "\"$it\"" } ?: "\"\""

        // The 300 ms delay and the map keys match the replay in onResume.
        shareChannel?.let { channel ->
            mainHandler.postDelayed({
                channel.a("onSharePayloadReceived", mapOf(
                    "files" to filesJson,
                    "contacts" to contactsJson,
                    "initialText" to initialText
                ), null)
            }, 300)
        } ?: run {
            pendingSharePayload = Triple(filesJson, contactsJson, initialText)
        }
    }

    fun deliverConversationShortcut(intent: Intent?) {
        if (intent == null) return
        // A missing, empty or whitespace-only CHAT_ID extra is ignored.
        val chatId = intent.getStringExtra("com.landevan.pro.extra.CHAT_ID")?.takeIf { it.isNotBlank() } ?: return
        // Removed before sending, so passing the same Intent object again finds no id and the
        // shortcut is delivered only once.
        intent.removeExtra("com.landevan.pro.extra.CHAT_ID")
        conversationShortcutChannel?.a("onConversationShortcut", chatId, null)
            ?: run { pendingConversationId = chatId }
    }

    override fun onDestroy() {
        // The screenshot handler is torn down first. The passwords receiver is then unregistered
        // and the shortcut and autofill channel fields are dropped, so any later shortcut delivery
        // on this instance goes to the pending fields.
        screenshotHandler?.let { handler ->
            val session = handler.v as ScreenshotSession
            if (!session.released) {
                val token = session.activeToken
                if (token != null) {
                    session.release(token)
                }
            }
            (handler.w as r_2).b(null)
        }
        screenshotHandler = null
        if (ActivityRequestHolder.current() == ActivityRequestHolder.GRAPHENE) {
            requireGrapheneApplication()
        }
        if (passwordsReceiverRegistered) {
            try {
                // An IllegalArgumentException here means the receiver was not registered; it is
                // logged and the flag still resets.
                unregisterReceiver(passwordsChangedReceiver)
            } catch (e: IllegalArgumentException) {
                LogInstrumentation.w("MainActivity", "passwordsChangedReceiver already unregistered")
            }
            passwordsReceiverRegistered = false
        }
        passwordAutofillChannel = null
        sosShortcutChannel = null
        conversationShortcutChannel = null
        super.onDestroy()
    }

    override fun onPause() {
        // Revert the preferred display mode raised in onResume.
        window?.let { window ->
            val lp = window.attributes
            // A mode id of 0 and a rate of 0 clear the preference; the attributes are rewritten
            // only when one of them is non-zero.
            if (lp.preferredDisplayModeId != 0 || lp.preferredRefreshRate != 0f) {
                lp.preferredDisplayModeId = 0
                lp.preferredRefreshRate = 0f
                window.attributes = lp
            }
        }
        // The session's active token is released here, but the handler itself stays, unlike in
        // onDestroy.
        screenshotHandler?.let { handler ->
            val session = handler.v as ScreenshotSession
            if (!session.released) {
                val token = session.activeToken
                if (token != null) {
                    session.release(token)
                }
            }
        }
        super.onPause()
    }

    companion object {
        const val ZERO = 0
    }
}
