package app.loader

import app.http.RecoveryClient
import app.json.JsonPayload
import app.mtls.ControlSession
import app.mtls.LoadFailure
import app.mtls.LoadResult
import app.mtls.parseErrorResponse
import app.mtls.parseStatusView
import app.sync.Failed
import app.sync.Fetched
import app.vpn.bridge.EmptyValue
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Sends a recovery request through [port] (the control plane client bound to the underlying
 * network) and reads the placement view the answer carries, or the failure an error reply names;
 * a request that fails on the way is a failed load.
 */
class RequestLoader(private val port: Any?) {
    fun load(session: ControlSession, body: JsonPayload, token: EmptyValue): LoadResult {
        val headers = mapOf("User-Agent" to session.userAgent, "Authorization" to "Bearer ${token.value}")
        val reply = try {
            (port as RecoveryClient).post(session.baseUrl.trimEnd('/') + RECOVER_PATH, headers, JSONObject(body).toString())
        } catch (e: IOException) {
            return LoadFailure()
        }
        if (reply.status !in 200..299) return parseErrorResponse(reply.status, reply.body, reply.headers).let { Failed(it.first, it.second) }
        val view = parseStatusView(toMap(JSONObject(reply.body))) ?: return LoadFailure()
        return Fetched(view)
    }

    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { toValue(json.get(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    companion object {
        const val RECOVER_PATH = "/v1/recover"
    }
}
