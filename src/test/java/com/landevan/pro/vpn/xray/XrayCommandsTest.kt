package com.landevan.pro.vpn.xray

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.os.PowerManager
import app.vpn.NativesMatch
import app.vpn.PlacementCommand
import app.vpn.ShadowVpnBuilder
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/** The Xray service's commands as the app's intents carry them, against a running tunnel (probed on this machine). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class XrayCommandsTest {
    private val context = RuntimeEnvironment.getApplication() as Application
    private var service: ServiceController<ArxXrayPlacementVpnService>? = null
    private lateinit var messenger: DartMessenger
    private val toDart = mutableListOf<String>()

    private fun deliver(done: () -> Boolean) = repeat(100) {
        generateSequence { shadowOf(context).nextStartedService }.forEach { start(it) }
        messenger.takeOutbox().forEach { toDart += it.toString() }
        if (!done()) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    }

    private fun start(intent: Intent) {
        val running = service ?: Robolectric.buildService(ArxXrayPlacementVpnService::class.java, intent).create().also { service = it }
        running.withIntent(intent).startCommand(0, 1)
    }

    private fun call(method: String, args: Any?, channel: String = "com.landevan.pro/vpn_tunnel"): String {
        var answer: String? = null
        messenger.invokeFromDart(channel, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success $result" }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code $details" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        deliver { answer != null }
        return answer ?: "none"
    }

    /** Sends [command] as the app's port does (reply messenger, bridge messenger) and gives the first reply's JSON, or "none". */
    private fun command(command: PlacementCommand?, wait: Boolean = true): String {
        var reply = "none"
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { reply = it.data.getString("json")!!; true })
        start(Intent().setAction("com.landevan.pro.vpn.PLACEMENT_COMMAND").putExtra("placementReplyTo", replyTo)
            .putExtra("placementCommand", command?.let(NativesMatch::encodeCommand) ?: "{}")
            .putExtra("messenger", app.tunnel.VpnTunnelBridge.instance!!.messenger))
        deliver { !wait || reply != "none" }
        return reply
    }

    private val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to "d".repeat(64), "protocol" to "xray")

    private fun connected(run: () -> Unit) = ServerSocket(0).use { probe ->
        System.setProperty("vpn.probe.targets", "127.0.0.1:${probe.localPort}")
        ShadowVpnService.setPrepareResult(null)
        messenger = start.AppStart().start()
        call("listen", null, "com.landevan.pro/vpn_tunnel/events")
        call("listen", null, "com.landevan.pro/vpn_tunnel/state")
        val placement = mapOf("protocol" to "xray", "configGeneration" to 1, "owner" to mapOf("current" to
            mapOf("connection" to mapOf("outbounds" to listOf(mapOf("protocol" to "vless"))))))
        assertEquals("success null", call("connect", mapOf("protocol" to "xray", "keyScope" to scope, "placement" to placement)))
        deliver { "state=connected" in call("status", null) }
        try { run() } finally { start(Intent().setAction("com.landevan.pro.vpn.PLACEMENT_TURN_OFF")); deliver { false } }
    }

    @Test
    fun statusReportAndRefusalsWhileConnected() = connected {
        // The bridge's query of a running service is answered on its messenger: the state stays connected.
        val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(context, ArxXrayPlacementVpnService::class.java) }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
        call("listen", null, "com.landevan.pro/vpn_tunnel/state")
        deliver { app.tunnel.VpnTunnelBridge.instance!!.probeRetry.pending == 0 }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        deliver { false }
        assertEquals("com.landevan.pro/vpn_tunnel/state <- connected", toDart.last { "vpn_tunnel/state" in it })

        assertTrue(command(NativesMatch.STATUS), command(NativesMatch.STATUS).contains("\"state\":\"connected\""))
        assertTrue(command(NativesMatch.REPORT).contains("\"engine\":\"xray\""))
        assertTrue(call("requestPoll", emptyMap<String, Any>()), "state=connected" in call("requestPoll", emptyMap<String, Any>()))
        assertEquals("{\"error\":{\"code\":\"service_unreachable\",\"message\":\"unreadable command\",\"details\":null}}", command(null))
        val wireguard = mapOf("keyScope" to scope + ("protocol" to "wireguard"))
        assertEquals("error busy {reason=scope_in_use}", call("forgetDevice", wireguard))
        assertEquals("error busy {reason=scope_in_use}", call("clearAccount", wireguard))
    }

    @Test
    fun stopReportsTheUserStopAndResumeFindsNothingToRestore() = connected {
        command(NativesMatch.STOP, wait = false)
        deliver { toDart.any { "type=stopped" in it } }
        val dart = toDart.joinToString("\n")
        assertTrue(dart, "vpn_tunnel/state <- disconnecting" in dart && "vpn_tunnel/state <- disconnected" in dart)
        assertTrue(dart, toDart.any { "vpn_tunnel/events" in it && "type=stopped" in it && "reason=user" in it })
        // A user stop voids the saved profile: resume restores nothing.
        assertEquals("{\"ok\":false}", command(NativesMatch.RESUME))
    }

    @Test
    fun theDeviceWakingFromSleepIsToldToDart() = connected {
        val power = shadowOf(context.getSystemService(PowerManager::class.java))
        power.setIsInteractive(false)
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ShadowLooper.idleMainLooper()
        power.setIsInteractive(true)
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        deliver { toDart.any { "type=wake" in it } }
        assertTrue(toDart.joinToString("\n"), toDart.single { "type=wake" in it }.let { "vpn_tunnel/events" in it && "sleptAtEpochMs=" in it })
    }
}
