package app.share

import android.os.Handler
import android.os.Message
import app.tunnel.ConnectionState
import app.tunnel.HealthState
import app.tunnel.KeyScope
import app.tunnel.PlatformStatus
import app.tunnel.RetryState
import app.tunnel.VpnTunnelBridge
import app.vpn.SessionRecord
import app.vpn.VpnPortRouter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Receives the tunnel services' messages on the bridge's state messenger ([kind] 1): what 1
 * carries a connection state (its ordinal in arg1), which the state listener gets; what 11 is a
 * service's status (the router keeps its running session by engine), what 12 a stamped event for
 * the events listener, what 13 the always-on status. What 1 and 11 count as the service's reply to
 * the bridge's query.
 */
class LoopEvent(private val bridge: VpnTunnelBridge, private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                val state = ConnectionState.values().getOrNull(msg.arg1) ?: return true
                bridge.state = state
                bridge.eventSink?.success(state.wireName)
                bridge.probeRetry.onReply()
            }
            11 -> {
                json(msg)?.let(::status)
                bridge.probeRetry.onReply()
            }
            12 -> json(msg)?.let { event -> bridge.dispatcher.sink?.invoke(plain(event) as Map<String, Any?>) }
            13 -> json(msg)?.let { bridge.stateHolder.engine = PlatformStatus(bool(it, "alwaysOn"), bool(it, "lockdown")) }
            else -> return false
        }
        return true
    }

    private fun json(msg: Message): JSONObject? =
        msg.data?.getString("json")?.let { runCatching { JSONObject(it) }.getOrNull() }

    /** JSON as the standard codec carries it: maps, lists and plain values, null for JSON null. */
    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        else -> value
    }

    private fun bool(json: JSONObject, key: String): Boolean? = if (json.isNull(key)) null else json.optBoolean(key)

    /** A running session replaces the engine's record in the router; a stopped one removes it. */
    private fun status(json: JSONObject) {
        val router = bridge.portRouter.value as VpnPortRouter
        val engine = json.optString("engine")
        val scope = json.optJSONObject("keyScope")
        if (!json.optBoolean("running") || scope == null) {
            router.sessions.remove(engine)
            return
        }
        fun text(key: String) = if (json.isNull(key)) null else json.optString(key)
        fun long(key: String) = if (json.isNull(key)) null else json.optLong(key)
        router.sessions[engine] = SessionRecord(
            ConnectionState.values().firstOrNull { it.wireName == json.optString("state") } ?: ConnectionState.DISCONNECTED,
            KeyScope(scope.optString("publicAddress"), scope.optString("installationTokenHash"), scope.optString("protocol")),
            text("profileName"),
            long("startedAtEpochMs"),
            json.optLong("configGeneration"),
            null,
            HealthState.values().firstOrNull { it.wireName == text("status") },
            RetryState.values().firstOrNull { it.wireName == text("error") },
            long("deadline"),
            if (json.isNull("code")) null else json.optInt("code"),
            long("limit"),
            text("message"),
        )
    }
}
