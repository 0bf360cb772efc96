// Stand-in for the VPN control server (the mTLS control plane the app's RecoveryClient sends recover requests and status polls to): serves POST /v1/recover and GET /v1/placement on 127.0.0.1 over https with a required client certificate, answering from the placements, grant state, recovery tokens and poll delay its caller gives it.
package controlserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsExchange
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import javax.net.ssl.SSLContext

/**
 * Binds an ephemeral port of 127.0.0.1 and presents [tls]'s certificate, requiring the client's.
 * A recover request carrying a token it issued and the client key of a placement it holds gets
 * that placement, the grant state, a fresh recovery token (the presented one is used up), the
 * placement's etag and the poll delay; one whose client key another device holds gets 409 with
 * code 2107; any other gets the error object the app reads. A status
 * request with a token it issued gets the same for the placement of its client_pubkey query,
 * without a fresh token, or 304 when its If-None-Match is that placement's etag.
 */
class ControlServer(tls: SSLContext, private val tokenLifetimeMs: Long) : Closeable {
    /** What a request carried: its method and path, bearer token, the client certificate's subject, and its body. */
    data class Received(val request: String, val token: String?, val peer: String, val body: String)

    /** The placement of each client public key. */
    val placements = HashMap<String, Map<String, Any?>>()

    /** The client public keys another device holds. */
    val keysInUse = HashSet<String>()
    lateinit var grantState: String
    var pollAfterSeconds: Int? = null
    val received = ArrayList<Received>()
    private val tokens = HashMap<String, Long>()
    private val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "https://127.0.0.1:${server.address.port}/"

    init {
        server.httpsConfigurator = object : HttpsConfigurator(tls) {
            override fun configure(params: HttpsParameters) {
                params.setSSLParameters(tls.defaultSSLParameters.also { it.needClientAuth = true })
            }
        }
        server.createContext(RECOVER_PATH) { exchange -> synchronized(this) { recover(exchange) } }
        server.createContext(STATUS_PATH) { exchange -> synchronized(this) { status(exchange) } }
        server.start()
    }

    /** Issues a recovery token that the server accepts until it expires or is used. */
    @Synchronized
    fun issueToken(): Pair<String, Long> {
        val token = UUID.randomUUID().toString() to System.currentTimeMillis() + tokenLifetimeMs
        tokens += token
        return token
    }

    private fun recover(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val key = JSONObject(body).optString("client_pubkey")
        val (token, placement) = admit(exchange, body, key) ?: return
        tokens.remove(token)
        val (value, expires) = issueToken()
        val answer = view(key, placement)
        answer["recovery_token"] = mapOf("value" to value, "expires_at_unix_ms" to expires)
        send(exchange, 200, JSONObject(answer as Map<*, *>))
    }

    private fun status(exchange: HttpExchange) {
        val key = URLDecoder.decode(exchange.requestURI.rawQuery.orEmpty().substringAfter("client_pubkey="), "UTF-8")
        val (_, placement) = admit(exchange, "", key) ?: return
        if (exchange.requestHeaders.getFirst("If-None-Match") == etag(placement)) {
            exchange.sendResponseHeaders(304, -1)
            exchange.close()
        } else {
            send(exchange, 200, JSONObject(view(key, placement) as Map<*, *>))
        }
    }

    /**
     * Records the request and gives its bearer token and [key]'s placement; an unknown or expired
     * token (401), a key another device holds (409) or a key without a placement (404) is answered
     * here, and gives null.
     */
    private fun admit(exchange: HttpExchange, body: String, key: String): Pair<String?, Map<String, Any?>>? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val peer = (exchange as HttpsExchange).sslSession.peerPrincipal.name
        received += Received("${exchange.requestMethod} ${exchange.requestURI}", token, peer, body)
        val expiresAt = tokens[token]
        val placement = placements[key]
        return when {
            expiresAt == null || expiresAt <= System.currentTimeMillis() -> null.also { send(exchange, 401, error("unknown or expired recovery token")) }
            key in keysInUse -> null.also { send(exchange, 409, error("client key in use", 2107)) }
            placement == null -> null.also { send(exchange, 404, error("no placement for this client key")) }
            else -> token to placement
        }
    }

    /** What the server holds for [key]'s placement: it, the grant state, its etag and the poll delay. */
    private fun view(key: String, placement: Map<String, Any?>): HashMap<String, Any?> {
        val answer = HashMap(placement)
        answer["client_pubkey"] = key
        answer["grant_state"] = grantState
        answer["etag"] = etag(placement)
        pollAfterSeconds?.let { answer["poll_after_seconds"] = it }
        return answer
    }

    /** The etag of a placement: a digest of its content, so it changes when the placement does. */
    private fun etag(placement: Map<String, Any?>): String =
        MessageDigest.getInstance("SHA-256").digest(JSONObject(placement as Map<*, *>).toString().toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }

    private fun error(message: String, code: Int? = null) =
        JSONObject(mapOf("error" to mapOf("message" to message, "code" to code).filterValues { it != null }))

    private fun send(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    private companion object {
        const val RECOVER_PATH = "/v1/recover"
        const val STATUS_PATH = "/v1/placement"
    }
}
