package com.landevan.pro.vpn.wg

import android.app.Application
import android.content.Intent
import android.net.VpnService
import app.tunnel.ConnectionState
import app.vpn.ShadowProtectFromVpn
import app.vpn.ShadowVpnBuilder
import io.flutter.plugin.common.MethodChannel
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
 * WireGuard over vpn_tunnel: connect loads libwg-go, brings the tunnel up and reports it connected; a restart for
 * always-on restores it; turning off stops it.
 * A placement made for another device key is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowProtectFromVpn::class])
class PlacementConnectTest {
    private val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
    private var service: ServiceController<ArxPlacementVpnService>? = null
    private val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to "a".repeat(64), "protocol" to "wireguard")
    private val messenger = run { ShadowVpnService.setPrepareResult(null); start.AppStart().start() }

    /** Delivers the intents the app started to the one running service, until [done]. */
    private fun deliver(done: () -> Boolean) = repeat(100) {
        generateSequence { app.nextStartedService }.forEach { intent -> start(intent) }
        if (!done()) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    }

    private fun start(intent: Intent) {
        val running = service ?: Robolectric.buildService(ArxPlacementVpnService::class.java, intent).create().also { service = it }
        running.withIntent(intent).startCommand(0, 1)
    }

    private fun call(method: String, args: Any?): String {
        var answer: String? = null
        messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success $result" }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code $message" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        deliver { answer != null }
        return answer ?: "none"
    }

    /** Connects with a placement for [clientPubkey] (the device's key unless given). */
    private fun connect(clientPubkey: String? = null): String {
        val pub = Regex("publicKey=([^,}]+)").find(call("ensureDeviceKey", mapOf("keyScope" to scope)))!!.groupValues[1]
        val config = "[Interface]\nAddress = 10.7.0.2/32\n\n[Peer]\nPublicKey = $pub\nAllowedIPs = 0.0.0.0/0\nEndpoint = 127.0.0.1:51820"
        val placement = mapOf("protocol" to "wireguard", "configGeneration" to 1, "clientPubkey" to (clientPubkey ?: pub), "name" to "p1",
            "owner" to mapOf("current" to mapOf("connection" to mapOf("client_config" to config))))
        return call("connect", mapOf("protocol" to "wireguard", "keyScope" to scope, "placement" to placement))
    }

    @Test
    fun connectReachesConnectedRestoresAndTurnsOff() {
        assertEquals("success null", connect())
        var status = ""
        deliver { status = call("status", null); "state=connected" in status }
        assertTrue(status, "running=true" in status && "engine=wireguard" in status)

        // The system stops the service and starts it again for always-on: it brings the saved placement back up.
        service!!.destroy()
        service = null
        start(Intent(VpnService.SERVICE_INTERFACE))
        deliver { service!!.get().runtime.state == ConnectionState.CONNECTED }
        assertEquals(ConnectionState.CONNECTED, service!!.get().runtime.state)

        // The restored service has no messenger to the app (a new app process gives it one), so the service itself is read.
        start(Intent().setAction("com.landevan.pro.vpn.PLACEMENT_TURN_OFF"))
        deliver { shadowOf(service!!.get()).isStoppedBySelf }
        assertEquals(ConnectionState.DISCONNECTED, service!!.get().runtime.state)
    }

    @Test
    fun placementForAnotherKeyIsRefusedAndFreesTheSlot() {
        val refused = "error invalid_config the view's client_pubkey is neither the current nor the staged key"
        assertEquals(refused, connect("B".repeat(43) + "="))
        // The refused connect released its slot: a second one reaches the service again instead of answering busy.
        assertEquals(refused, connect("B".repeat(43) + "="))
    }
}
