package com.landevan.pro.vpn.xray

import android.app.Application
import android.app.Service
import android.content.Intent
import app.vpn.ShadowVpnBuilder
import io.flutter.plugin.common.MethodChannel
import java.net.ServerSocket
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

/**
 * Xray over vpn_tunnel: connect starts the core, one probe (to this machine) makes it connected, an
 * apply of a new generation is applied and a repeat unchanged, with placement events; turning off stops it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class XrayConnectTest {
    private val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
    private var service: ServiceController<ArxXrayPlacementVpnService>? = null

    /** Delivers the intents the app started to the one running service, until [done]. */
    private fun deliver(done: () -> Boolean) = repeat(100) {
        generateSequence { app.nextStartedService }.forEach { intent -> start(intent) }
        if (!done()) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    }

    private fun start(intent: Intent) {
        val running = service ?: Robolectric.buildService(ArxXrayPlacementVpnService::class.java, intent).create().also { service = it }
        running.withIntent(intent).startCommand(0, 1)
    }

    @Test
    fun connectApplyAndTurnOff() {
        ServerSocket(0).use { probe ->
            System.setProperty("vpn.probe.targets", "127.0.0.1:${probe.localPort}")
            ShadowVpnService.setPrepareResult(null)
            val messenger = start.AppStart().start()
            fun call(method: String, args: Any?): String {
                var answer: String? = null
                val channel = if (method == "listen") "com.landevan.pro/vpn_tunnel/events" else "com.landevan.pro/vpn_tunnel"
                messenger.invokeFromDart(channel, method, args, object : MethodChannel.Result {
                    override fun success(result: Any?) { answer = "success $result" }
                    override fun error(code: String, message: String?, details: Any?) { answer = "error $code $message" }
                    override fun notImplemented() { answer = "notImplemented" }
                })
                deliver { answer != null }
                return answer ?: "none"
            }
            call("listen", null)
            val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to "c".repeat(64), "protocol" to "xray")
            fun placement(generation: Int) = mapOf("protocol" to "xray", "configGeneration" to generation, "owner" to mapOf("current" to
                mapOf("connection" to mapOf("outbounds" to listOf(mapOf("protocol" to "vless", "tag" to "g$generation"))))))
            assertEquals("success null", call("connect", mapOf("protocol" to "xray", "keyScope" to scope, "placement" to placement(1))))
            var status = ""
            deliver { status = call("status", null); "state=connected" in status }
            assertTrue(status, "running=true" in status && "engine=xray" in status)

            assertEquals("success {result=applied, configGeneration=2}", call("applyPlacement", mapOf("placement" to placement(2))))
            assertEquals("success {result=unchanged, configGeneration=2}", call("applyPlacement", mapOf("placement" to placement(2))))
            val events = messenger.takeOutbox().map { it.toString() }.filter { "vpn_tunnel/events" in it }
            assertTrue(events.toString(), events.any { "type=placement" in it && "status=applied" in it && "configGeneration=2" in it })

            start(Intent().setAction("com.landevan.pro.vpn.PLACEMENT_TURN_OFF"))
            deliver { "running=false" in call("status", null) }
            assertTrue(call("status", null), "state=disconnected" in call("status", null))
        }
    }
}
