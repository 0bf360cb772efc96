package com.landevan.pro.vpn.xray

import android.app.Application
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.annotation.Config
import app.vpn.ShadowVpnBuilder

/** An Xray connect over vpn_tunnel: the service starts the core, answers, and a probe (to this machine) makes it connected. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class XrayConnectTest {
    @Test
    fun connectBringsTheXrayTunnelUp() {
        ServerSocket(0).use { probe ->
            System.setProperty("vpn.probe.targets", "127.0.0.1:${probe.localPort}")
            ShadowVpnService.setPrepareResult(null)
            val messenger = start.AppStart().start()
            val answers = mutableListOf<String>()
            val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to "c".repeat(64), "protocol" to "xray")
            val connection = mapOf("outbounds" to listOf(mapOf("protocol" to "vless", "settings" to mapOf("vnext" to
                listOf(mapOf("address" to "127.0.0.1", "port" to 443))))))
            val placement = mapOf("protocol" to "xray", "configGeneration" to 1, "name" to "x1",
                "owner" to mapOf("current" to mapOf("connection" to connection)))
            messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", "connect",
                mapOf("protocol" to "xray", "keyScope" to scope, "placement" to placement), object : MethodChannel.Result {
                    override fun success(result: Any?) { answers += "success $result" }
                    override fun error(code: String, message: String?, details: Any?) { answers += "error $code $message" }
                    override fun notImplemented() { answers += "notImplemented" }
                })
            val started = shadowOf(RuntimeEnvironment.getApplication() as Application).nextStartedService
            assertEquals(ArxXrayPlacementVpnService::class.java.name, started.component!!.className)
            Robolectric.buildService(ArxXrayPlacementVpnService::class.java, started).create().startCommand(0, 1)
            repeat(100) { if (answers.isEmpty()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
            assertEquals(listOf("success null"), answers)
            // One probe that reaches the listener here promotes the tunnel from connecting to connected.
            var status = ""
            repeat(100) {
                messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", "status", null, object : MethodChannel.Result {
                    override fun success(result: Any?) { status = result.toString() }
                    override fun error(code: String, message: String?, details: Any?) { status = code }
                    override fun notImplemented() {}
                })
                if (!status.contains("state=connected")) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
            }
            // The service's status report (what 11) gave the router its session, which status answers from.
            assertTrue(status, status.startsWith("{running=true") && "engine=xray" in status && "state=connected" in status)
        }
    }
}
