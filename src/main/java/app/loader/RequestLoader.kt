package app.loader

import app.http.HttpReply
import app.http.RecoveryClient
import app.json.JsonPayload
import app.mtls.ControlSession
import app.mtls.LoadFailure
import app.mtls.LoadResult
import app.mtls.parseErrorResponse
import app.mtls.parseStatusView
import app.sync.Failed
import app.sync.Fetched
import app.sync.NotModified
import app.vpn.bridge.EmptyValue
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

/**
 * Sends a recovery request through [port] (the control plane client bound to the underlying
 * network) and reads the placement view the answer carries, or the failure an error reply names;
 * a request that fails on the way is a failed load.
 */
class RequestLoader(private val port: Any?) {
    fun load(session: ControlSession, body: JsonPayload, token: EmptyValue): LoadResult {
        val headers = mapOf("User-Agent" to session.userAgent, "Authorization" to "Bearer ${token.value}")
        val reply = send(session.baseUrl.trimEnd('/') + RECOVER_PATH, headers, JSONObject(body).toString(), "POST") ?: return LoadFailure()
        return read(reply)
    }

    /**
     * Asks for the status of [clientKey]'s placement with the session's recovery token, unless it
     * is still [etag]: an unchanged status is not modified, a changed one is read as the recovery
     * answer is.
     */
    fun poll(session: ControlSession, clientKey: String?, etag: String?): LoadResult {
        val headers = mapOf("User-Agent" to session.userAgent, "Authorization" to "Bearer ${session.recovery?.value}") +
            listOfNotNull(etag?.let { "If-None-Match" to it })
        val query = clientKey?.let { "?client_pubkey=" + URLEncoder.encode(it, "UTF-8") } ?: ""
        val reply = send(session.baseUrl.trimEnd('/') + STATUS_PATH + query, headers, "", "GET") ?: return LoadFailure()
        return if (reply.status == 304) NotModified else read(reply)
    }

    /** The reply, or null when the request failed on the way. */
    private fun send(url: String, headers: Map<String, String>, body: String, method: String): HttpReply? =
        try {
            (port as RecoveryClient).post(url, headers, body, method)
        } catch (e: IOException) {
            null
        }

    private fun read(reply: HttpReply): LoadResult {
        if (reply.status !in 200..299) return parseErrorResponse(reply.status, reply.body, reply.headers).let { Failed(it.first, it.second) }
        val view = parseStatusView(toMap(JSONObject(reply.body))) ?: return LoadFailure()
        return Fetched(view)
    }

    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { toValue(json.get(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        JSONObject.NULL -> null
        // parseStatusView reads whole numbers as Long; org.json gives small ones as Int
        is Int -> value.toLong()
        else -> value
    }

    companion object {
        const val RECOVER_PATH = "/v1/recover"

        /** The placement status path: a guess, as the code names no path (nor the recover one). */
        const val STATUS_PATH = "/v1/placement"
    }
}
