/*
 * Connects the Flutter engine's binary messenger to native handlers. It adds one plugin only if it
 * is not already present, then creates method and event channels and attaches a handler object to
 * each. Several channels and bridges are also stored in shared static fields, so native code
 * outside this method can reach them later. The picture-in-picture, call-foreground and
 * screenshot-canvas channels are created only when an engine holder is supplied. The VPN bridge is
 * published and bound to its three channels before initialize is called on it.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.call2.DispatchAdapter
import app.camera.CallbackAdapter
import app.camera.PluginCallHandler
import app.callbacks.SwitchedCallback
import app.channel.ScreenshotObserver
import app.dashboard.HomeWidgetUpdater
import app.download.task.DownloadTaskHolder
import app.media3.EngineHolder
import app.platform.PlatformMethodHandler
import app.plugin2.PluginHandler
import app.tunnel.VpnTunnelBridge
import app.update.GrapheneUpdatePlugin
import audio.AudioEventsHandler
import audio.encode.AudioTap
import audio.encode.ComponentDispatcher
import audio.encode.WavEncoder
import clipboard.ClipboardMimeRegistry
import crypto.gcm.GcmCipher
import db.VpnCommandHandler
import foreground.ForegroundChannelHolder
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

object ChannelRegistrar {
    @JvmStatic
    fun registerChannels(
        engine: FlutterEngine,
        context: Context,
        activity: Activity?,
        engineHolder: EngineHolder?
    ) {
        val messenger = engine.dartExecutor.binaryMessenger

        // Register custom plugins
        if (!engine.plugins.has(GrapheneUpdatePlugin::class.java)) {
            engine.plugins.add(GrapheneUpdatePlugin())
        }

        val base = ClipboardMimeRegistry.executor
        val appCtx = context.applicationContext

        // Register channel handlers
        MethodChannel(messenger, "com.landevan.pro/composer_clipboard").setMethodCallHandler(PlatformMethodHandler(appCtx, 1))
        MethodChannel(messenger, "com.landevan.pro/app_lock_enrolment").setMethodCallHandler(PluginHandler(12))
        MethodChannel(messenger, "com.landevan.pro/call_diag").setMethodCallHandler(PluginHandler(22))

        // Retirement callbacks are posted on the main thread
        val handler = Handler(Looper.getMainLooper())
        val retirementChannel = MethodChannel(messenger, "com.landevan.pro/media_multipart_retirement")
        val retirementCallback = SwitchedCallback(16, handler, retirementChannel)
        // The download holder is shared, so each registration replaces the callback from any
        // earlier registration with one bound to this engine's channel.
        DownloadTaskHolder.shared.retirementCallback = retirementCallback
        retirementChannel.setMethodCallHandler(CallbackAdapter(handler, 18))

        val cipherExecutor = GcmCipher.executor
        MethodChannel(messenger, "com.landevan.pro/file_cipher").setMethodCallHandler(PluginCallHandler(2))
        // Unlike the clipboard handler, this handler receives the context exactly as passed in,
        // not its application context; the two foreground handlers further down do the same.
        MethodChannel(messenger, "com.landevan.pro/media_upload_resources").setMethodCallHandler(PlatformMethodHandler(context, 2))
        // When engineHolder is null, system_pip gets no handler on this engine.
        if (engineHolder != null) {
            MethodChannel(messenger, "com.landevan.pro/system_pip").setMethodCallHandler(engineHolder.pipHandler)
        }

        val vpnContext = context.applicationContext
        val vpnBridge = VpnTunnelBridge(activity, vpnContext)
        // The bridge becomes current before its channels are bound, so VpnTunnelBridge.current is
        // the same instance that serves them; a later registration overwrites it.
        VpnTunnelBridge.current = vpnBridge
        MethodChannel(messenger, "com.landevan.pro/vpn_tunnel").setMethodCallHandler(VpnCommandHandler(vpnBridge, 9))
        // The bridge itself serves the state stream, while its events member serves the separate
        // events stream.
        EventChannel(messenger, "com.landevan.pro/vpn_tunnel/state").setStreamHandler(vpnBridge)
        EventChannel(messenger, "com.landevan.pro/vpn_tunnel/events").setStreamHandler(vpnBridge.events)
        // initialize runs only after the method channel and both stream handlers are attached.
        vpnBridge.initialize()

        val audioTap = AudioTap()
        MethodChannel(messenger, "com.landevan.pro/call_audio_tap").setMethodCallHandler(DispatchAdapter(audioTap, 30))
        // One AudioTap instance backs both the command channel and the frames stream, so both
        // channels talk to the same object.
        EventChannel(messenger, "com.landevan.pro/call_audio_tap/frames").setStreamHandler(audioTap)
        val transcodeExecutor = WavEncoder.executor
        MethodChannel(messenger, "com.landevan.pro/call_audio_transcode").setMethodCallHandler(ComponentDispatcher(0))

        val widgetContext = context.applicationContext
        MethodChannel(messenger, "arx.app/home_widget").setMethodCallHandler(PlatformMethodHandler(widgetContext, 6))
        val deepLinkContext = context.applicationContext
        val deepLinkChannel = MethodChannel(messenger, "arx.app/home_widget_deep_link")
        // The channel is stored on HomeWidgetUpdater before its handler is set, and each
        // registration replaces the stored channel.
        HomeWidgetUpdater.deepLinkChannel = deepLinkChannel
        deepLinkChannel.setMethodCallHandler(PlatformMethodHandler(deepLinkContext, 7))

        EventChannel(messenger, "com.yourapp.audio/events").setStreamHandler(AudioEventsHandler(context.applicationContext, 12))
        EventChannel(messenger, "arx.security/screenshot_events").setStreamHandler(ScreenshotObserver(context.applicationContext))

        // When engineHolder is null, ForegroundChannelHolder.channel is not assigned and keeps
        // whatever value it had before.
        if (engineHolder != null) {
            val foregroundChannel = MethodChannel(messenger, "com.landevan.pro/call_foreground")
            ForegroundChannelHolder.channel = foregroundChannel
            foregroundChannel.setMethodCallHandler(PlatformMethodHandler(context, 3))
        }
        MethodChannel(messenger, "com.landevan.pro/live_location_foreground").setMethodCallHandler(PlatformMethodHandler(context, 4))
        if (engineHolder != null) {
            // Here CallbackAdapter receives the engine holder itself, whereas the retirement
            // channel's adapter receives the main-thread handler.
            MethodChannel(messenger, "arx.security/screenshot_canvas").setMethodCallHandler(CallbackAdapter(engineHolder, 29))
        }
    }
}
