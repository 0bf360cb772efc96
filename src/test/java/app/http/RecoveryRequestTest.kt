package app.http

import android.net.VpnService
import app.action.ApplyPlacementAction
import app.camera.TaskLambda
import app.mtls.ControlSession
import app.mtls.ControlSessionStore
import app.mtls.MtlsIdentity
import app.mtls.Outcome
import app.mtls.PlacementSyncController
import app.mtls.RecoveryToken
import app.mtls.SessionApplier
import app.mtls.TokenStore
import app.mtls.Unchanged
import app.mtls.AndroidPowerAdapter
import app.recovery.GrantStatus
import app.recovery.RecoveryAttempt
import app.recovery.RecoveryEvidence
import app.recovery.RecoverySchedulerState
import app.recovery.RecoveryTrigger
import app.recovery.RetryPolicy
import app.share.DeviceStateTracker
import app.tunnel.AppliedPlacement
import app.tunnel.AvailabilitySnapshot
import app.tunnel.EventRecorder
import app.tunnel.HealthState
import app.tunnel.KeyScope
import app.tunnel.TunnelKind
import app.worker.TaskRunner
import backend.BackendResult
import com.google.crypto.tink.internal.s_2
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import recovery.RecoveryHandler
import vpn.keywrap.KeyWrapper
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.TrustManagerFactory

/** The recovery POST over mTLS to a control server on 127.0.0.1, and the answer applied to the running placement. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RecoveryRequestTest {
    @get:Rule
    val dir = TemporaryFolder()
    private val owner = KeyScope("0xabc", "b".repeat(64), "wireguard")
    private var running = AppliedPlacement(owner, TunnelKind.WIREGUARD, "Home", 3L, "p-1", null, "fp", "pub-1", false)
    private val applied = ArrayList<AppliedPlacement>()
    private lateinit var server: HttpsServer
    private val seen = ArrayList<String>()
    private var status = 200
    private var reply: Map<String, Any?> = mapOf("protocol" to "wireguard", "config_generation" to 4, "status" to "active", "placement_id" to "p-2",
        "client_pubkey" to "pub-1", "current" to mapOf("connection" to mapOf("client_config" to "[Interface]")), "grant_state" to "active",
        "recovery_token" to mapOf("value" to "r-2", "expires_at_unix_ms" to 4_102_444_800_000L))

    /** A control server: it answers a recover request with what it holds (the placement, or an error). */
    private fun serve(tls: SSLContext): String {
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.httpsConfigurator = object : HttpsConfigurator(tls) {
            override fun configure(params: HttpsParameters) {
                params.setSSLParameters(tls.defaultSSLParameters.also { it.needClientAuth = true })
            }
        }
        server.createContext("/") { exchange ->
            val peer = try { (exchange as com.sun.net.httpserver.HttpsExchange).sslSession.peerPrincipal.name } catch (e: SSLPeerUnverifiedException) { "none" }
            seen += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")} $peer"
            seen += exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = JSONObject(reply).toString().toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "https://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stop() {
        if (::server.isInitialized) server.stop(0)
    }

    /** A self-signed certificate for 127.0.0.1, made by the JDK's keytool; both ends present and trust it. */
    private fun tls(): SSLContext {
        val file = File(dir.root, "peer.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val made = ProcessBuilder(keytool, "-genkeypair", "-keyalg", "EC", "-alias", "peer", "-dname", "CN=127.0.0.1",
            "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", file.path, "-storepass", "secret")
            .redirectErrorStream(true).start()
        assertEquals(0, made.waitFor())
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "secret".toCharArray()) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "secret".toCharArray()) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, trust.trustManagers, null) }
    }

    /** The WireGuard service's control loop over the running placement, its watchdog joined, and its recovery handler. */
    private fun loop(): PlacementSyncController {
        val sessions = TokenStore(ControlSessionStore(dir.newFolder("s"), KeyWrapper("test_wrap", 1)), System::currentTimeMillis)
        val applier = object : SessionApplier {
            override val protocol = TunnelKind.WIREGUARD
            override fun apply(placement: AppliedPlacement, emitterId: String): Outcome = Unchanged.also { applied += placement; running = placement }
            override fun currentView() = running
            override fun handover() = Unit
            override fun retryPolicy() = object : RetryPolicy {
                override fun shouldRetry() = true
                override fun getStartedAtMs(): Long? = System.currentTimeMillis()
                override fun getDeadlineMs(): Long? = null
            }
        }
        val inline = object : TaskRunner {
            override fun executeTaskSafely(task: () -> Unit) = task()
            override fun runOnService(task: () -> Unit) = task()
        }
        val bus = EventRecorder(System::currentTimeMillis) { it.run() }
        lateinit var loop: PlacementSyncController
        val handler = RecoveryHandler(sessions, applier, s_2(sessions, applier, { loop.connection }, bus::emit), { loop.connection },
            BackendResult({ null }, { _: MtlsIdentity -> null }), Any(), inline, bus::emit, {})
        val power = AndroidPowerAdapter(Robolectric.buildService(VpnService::class.java).create().get())
        loop = PlacementSyncController(applier, sessions, { AvailabilitySnapshot(true, 0L) }, DeviceStateTracker(power, { 0L }, { null }, { null }),
            bus, null, inline, null, { _, _ -> null }, { null }, handler, {}, null)
        loop.connect(false)
        return loop
    }

    /** Sends [body] as RecoveryHandler submits it; the completions run. */
    private fun recover(body: Map<String, Any?>): Pair<Int, PlacementSyncController> {
        val tls = tls()
        val baseUrl = serve(tls)
        val loop = loop()
        val session = ControlSession(owner, baseUrl, "arx-test", "inst", MtlsIdentity("", "", ""), RecoveryToken("r-1", Long.MAX_VALUE), 0L, null, null)
        var done = 0
        val attempt = RecoveryAttempt(1, RecoveryTrigger.STALE, RecoveryEvidence(RecoveryTrigger.STALE, 0L, 200, 1), "k-1", 0L)
        TaskLambda(RecoveryClient({ tls.socketFactory }, {}), session, body, RecoveryToken("r-1", Long.MAX_VALUE), loop.appLifecycle,
            ApplyPlacementAction(attempt, { done++ }, false, null), 2).invoke()
        return done to loop
    }

    @Test
    fun recoverPostsOverMtlsAndAppliesThePlacementItAnswers() {
        val body = mapOf("protocol" to "wireguard", "client_pubkey" to "pub-1", "expected_placement_id" to "p-1", "idempotency_key" to "k-1")
        val (done, loop) = recover(body)
        assertEquals("POST /v1/recover Bearer r-1 CN=127.0.0.1", seen[0])
        assertEquals(JSONObject(body).toString(), JSONObject(seen[1]).toString())
        assertEquals(listOf(4L to "p-2"), applied.map { it.configGeneration to it.detail })
        assertEquals(1, done)
        assertTrue(loop.connection!!.scheduler.second.inFlightSinceMs == null)
    }

    @Test
    fun unauthorizedReplyBlocksRecoveryUntilTheAppActs() {
        status = 401
        reply = mapOf("error" to mapOf("message" to "token expired"))
        val (done, loop) = recover(mapOf("protocol" to "wireguard"))
        assertEquals(GrantStatus.NEEDS_APP, loop.connection!!.scheduler.second.block)
        assertEquals(HealthState.NEEDS_APP, loop.connection!!.evaluateWatchdog()!!.verdict)
        assertEquals(emptyList<AppliedPlacement>(), applied)
        assertEquals(1, done)
    }

    @Test
    fun aHealthyTunnelEndsTheRecoveryEpisodeButNotTheDailyCount() {
        val watchdog = loop().connection!!
        val start = System.currentTimeMillis() - 60_000L
        watchdog.scheduler.second = RecoverySchedulerState(listOf(start), 2, start + 600_000L, null, null, false, start)
        assertEquals(HealthState.HEALTHY, watchdog.evaluateWatchdog()!!.verdict)
        assertEquals(RecoverySchedulerState(attemptTimesMs = listOf(start)), watchdog.scheduler.second)
    }
}
