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
import app.mtls.SwitchedAction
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
import app.bridge.LoopSession
import app.wireguard.keys.KeyFileStore
import app.wireguard.keys.PrivateKeyManager
import app.worker.TaskRunner
import backend.BackendResult
import com.google.crypto.tink.internal.s_2
import com.google.crypto.tink.internal.u_2
import controlserver.ControlServer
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
import recovery.RecoveryHandler
import vpn.keywrap.KeyWrapper
import java.io.File
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** The recovery POST and the status poll over mTLS to a control server on 127.0.0.1, and the answers applied to the running placement. */
@RunWith(RobolectricTestRunner::class)

class RecoveryRequestTest {
    @get:Rule
    val dir = TemporaryFolder()
    private val owner = KeyScope("0xabc", "b".repeat(64), "wireguard")
    private var running = AppliedPlacement(owner, TunnelKind.WIREGUARD, "Home", 3L, "p-1", null, "fp", "pub-1", false)
    private val applied = ArrayList<AppliedPlacement>()
    private lateinit var server: ControlServer

    @After
    fun stop() {
        if (::server.isInitialized) server.close()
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
    private fun loop(events: MutableList<Map<String, Any?>> = ArrayList()): PlacementSyncController {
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
        val bus = EventRecorder(System::currentTimeMillis) { it.run() }.apply { sink = { events += it } }
        lateinit var loop: PlacementSyncController
        val keys = LoopSession(PrivateKeyManager(KeyFileStore(dir.newFolder("k")), KeyWrapper("test_wrap", 1)), 24, bus::emit)
        val handler = RecoveryHandler(sessions, applier, s_2(sessions, applier, { loop.connection }, bus::emit), { loop.connection },
            BackendResult({ null }, { _: MtlsIdentity -> null }), keys, inline, bus::emit, {})
        val power = AndroidPowerAdapter(Robolectric.buildService(VpnService::class.java).create().get())
        loop = PlacementSyncController(applier, sessions, { AvailabilitySnapshot(true, 0L) }, DeviceStateTracker(power, { 0L }, { null }, { null }),
            bus, null, inline, null, { _, _ -> null }, { null }, handler, {}, null)
        loop.connect(false)
        return loop
    }

    /** Sends [body] with [token] as RecoveryHandler submits it to the control server; the completions run. */
    private fun recover(
        body: Map<String, Any?>, events: MutableList<Map<String, Any?>> = ArrayList(), token: (ControlServer) -> String,
    ): Pair<Int, PlacementSyncController> {
        val tls = tls()
        server = ControlServer(tls, 60_000L)
        server.grantState = "active"
        server.placements["pub-1"] = mapOf("protocol" to "wireguard", "config_generation" to 4, "status" to "active", "placement_id" to "p-2",
            "current" to mapOf("connection" to mapOf("client_config" to "[Interface]")))
        val loop = loop(events)
        val recovery = RecoveryToken(token(server), Long.MAX_VALUE)
        val session = ControlSession(owner, server.baseUrl, "arx-test", "inst", MtlsIdentity("", "", ""), recovery, 0L, null, null)
        var done = 0
        val attempt = RecoveryAttempt(1, RecoveryTrigger.STALE, RecoveryEvidence(RecoveryTrigger.STALE, 0L, 200, 1), "k-1", 0L)
        TaskLambda(RecoveryClient({ tls.socketFactory }, {}), session, body, recovery, loop.appLifecycle,
            ApplyPlacementAction(attempt, { done++ }, false, null), 2).invoke()
        return done to loop
    }

    @Test
    fun recoverPostsOverMtlsAndAppliesThePlacementItAnswers() {
        val body = mapOf("protocol" to "wireguard", "client_pubkey" to "pub-1", "expected_placement_id" to "p-1", "idempotency_key" to "k-1")
        var token = ""
        val (done, loop) = recover(body) { it.issueToken().first.also { token = it } }
        val sent = server.received.single()
        assertEquals(listOf("POST /v1/recover", token, "CN=127.0.0.1"), listOf(sent.request, sent.token, sent.peer))
        assertEquals(JSONObject(body).toString(), JSONObject(sent.body).toString())
        assertEquals(listOf(4L to "p-2"), applied.map { it.configGeneration to it.detail })
        assertEquals(1, done)
        assertTrue(loop.connection!!.scheduler.second.inFlightSinceMs == null)
    }

    @Test
    fun aClientKeyInUseElsewhereIsRegeneratedAndAnnounced() {
        val events = ArrayList<Map<String, Any?>>()
        recover(mapOf("protocol" to "wireguard", "client_pubkey" to "pub-1"), events) { it.keysInUse += "pub-1"; it.issueToken().first }
        val keys = events.single { it["type"] == "keys" }
        assertEquals(listOf("regenerated", "wireguard"), listOf(keys["change"], keys["protocol"]))
        assertEquals(44, (keys["publicKey"] as String).length)
    }

    @Test
    fun pollAppliesThePlacementOnlyWhenItsEtagChanges() {
        val tls = tls()
        server = ControlServer(tls, 60_000L)
        server.grantState = "active"
        server.pollAfterSeconds = 120
        server.placements["pub-1"] = mapOf("protocol" to "wireguard", "config_generation" to 4, "status" to "active", "placement_id" to "p-2")
        val loop = loop()
        loop.poller.evaluator = s_2(loop.sessions, loop.applier, { loop.connection }, loop.bus::emit)
        val session = ControlSession(owner, server.baseUrl, "arx-test", "inst", MtlsIdentity("", "", ""),
            RecoveryToken(server.issueToken().first, Long.MAX_VALUE), 0L, null, null)
        val pending = u_2(null, null, null).apply { e = owner; i = session; v = RecoveryClient({ tls.socketFactory }, {}) }
        // A poll in flight for the owner, as the loop marks it, run by the loop's poll action.
        val poll = { loop.pollInFlight = true; loop.activeKeyId = owner.scopeKey(); SwitchedAction(0, loop, pending).invoke() }
        val start = System.currentTimeMillis()
        poll()
        assertTrue(loop.poller.nextPollAtMs!! - start in 120_000L..System.currentTimeMillis() - start + 120_000L)
        poll()
        assertEquals("not_modified", loop.poller.lastOutcome!!.outcome)
        server.placements["pub-1"] = server.placements["pub-1"]!! + mapOf("config_generation" to 5, "placement_id" to "p-3")
        poll()
        assertEquals(listOf(4L to "p-2", 5L to "p-3"), applied.map { it.configGeneration to it.detail })
        assertEquals(List(3) { "GET /v1/placement?client_pubkey=pub-1" }, server.received.map { it.request })
    }

    @Test
    fun aTokenTheServerNeverIssuedBlocksRecoveryUntilTheAppActs() {
        val (done, loop) = recover(mapOf("protocol" to "wireguard", "client_pubkey" to "pub-1")) { "r-0" }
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
