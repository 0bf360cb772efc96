package db

import app.tunnel.VpnTunnelBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The com.landevan.pro/vpn_tunnel method handler: kind 9 hands each call to the bridge. */
class VpnCommandHandler(private val bridge: VpnTunnelBridge, private val kind: Int) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (kind == 9) bridge.invokeBridgeMethod(call.method, call, result) else result.notImplemented()
    }
}
