package com.landevan.pro.vpn.wg

import android.app.Application
import android.content.Intent
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/** connect over vpn_tunnel reaches ArxPlacementVpnService; without libwg-go natives it answers vpn_start_failed and frees the slot. */
@RunWith(RobolectricTestRunner::class)
class PlacementConnectTest {
    private val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to "a".repeat(64), "protocol" to "wireguard")

    @Test
    fun connectWithoutNativesFailsAndFreesTheSlot() {
        ShadowVpnService.setPrepareResult(null)
        val messenger = start.AppStart().start()
        val answers = mutableListOf<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers += "success $result" }
            override fun error(code: String, message: String?, details: Any?) { answers += "error $code $message" }
            override fun notImplemented() { answers += "notImplemented" }
        }
        messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", "ensureDeviceKey", mapOf("keyScope" to scope), result)
        val pub = Regex("publicKey=([^,}]+)").find(answers.removeAt(0))!!.groupValues[1]
        val config = "[Interface]\nAddress = 10.7.0.2/32\n\n[Peer]\nPublicKey = $pub\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820"
        val placement = mapOf("protocol" to "wireguard", "configGeneration" to 1, "clientPubkey" to pub, "name" to "p1",
            "owner" to mapOf("current" to mapOf("connection" to mapOf("client_config" to config))))
        messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", "connect",
            mapOf("protocol" to "wireguard", "keyScope" to scope, "placement" to placement), result)
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        val started: Intent = app.nextStartedService
        assertEquals(ArxPlacementVpnService::class.java.name, started.component!!.className)
        Robolectric.buildService(ArxPlacementVpnService::class.java, started).create().startCommand(0, 1)
        // The service works on its own executor and replies through the main looper.
        repeat(100) { if (answers.isEmpty()) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("error vpn_start_failed the tunnel could not start (natives_unavailable)"), answers)
        // The refused connect released its slot: a second connect starts the service again instead of answering busy.
        messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", "connect",
            mapOf("protocol" to "wireguard", "keyScope" to scope, "placement" to placement), result)
        Robolectric.buildService(ArxPlacementVpnService::class.java, app.nextStartedService).create().startCommand(0, 1)
        repeat(100) { if (answers.size < 2) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        assertEquals(2, answers.size)
    }
}
