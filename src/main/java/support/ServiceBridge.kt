package support

import app.mtls.Applied
import app.mtls.NoChange
import app.mtls.Outcome
import app.mtls.ReasonedOutcome
import app.mtls.SessionApplier
import app.mtls.StaleGeneration
import app.mtls.SyncResponses
import app.mtls.Unchanged
import app.recovery.RetryPolicy
import app.tunnel.BridgeException
import app.tunnel.ErrorVerdict
import app.tunnel.AppliedPlacement as Placement
import app.tunnel.TunnelKind
import app.tunnel.ValueResult
import app.vpn.tunnel.VpnController
import app.vpn.tunnel.XrayTunnelConfig
import com.google.android.gms.internal.measurement.M1_2
import engine.AttemptCounter
import libXray.LibXray
import link.ServiceLink
import org.slf4j.helpers.k_2

/**
 * The Xray engine in two roles. Built with a service link it opens and releases tunnels: the VPN
 * interface, then the core started with the profile's client config. Built with a runtime it is
 * the control loop's [SessionApplier], handing each placement to that runtime.
 */
class ServiceBridge private constructor(
    val link: ServiceLink?,
    val attempts: AttemptCounter?,
    val protector: Any?,
    val runtime: VpnController?,
) : SessionApplier {

    constructor(link: ServiceLink, attempts: AttemptCounter, protector: Any?) : this(link, attempts, protector, null)

    constructor(runtime: VpnController) : this(null, null, null, runtime)

    /** Opens the interface and starts the core; throws with code vpn_start_failed when either fails. */
    @Throws(BridgeException::class)
    fun open(clientConfig: String): k_2 {
        val name = "arx-xray" + attempts!!.next() % 8
        val tun = link!!.establish(XrayTunnelConfig.buildSession(name))
            ?: throw BridgeException("vpn_start_failed", "the system did not establish the VPN interface", null)
        val error = LibXray.runXrayFromJSON(clientConfig)
        if (!error.isNullOrEmpty()) {
            tun.close()
            throw BridgeException("vpn_start_failed", "the Xray core did not start: $error", null)
        }
        return k_2(tun)
    }

    /** Stops the core while no tunnel is held, as after a stop command with nothing running. */
    fun shutdown() {
        LibXray.stopXray()
    }

    /** Stops the core and closes the interface; a second release does nothing. */
    fun release(handle: k_2) {
        synchronized(handle) {
            if (!handle.d) return
            handle.d = false
        }
        LibXray.stopXray()
        handle.a?.close()
    }

    override val protocol: TunnelKind = TunnelKind.XRAY

    override fun apply(placement: Placement, emitterId: String): Outcome {
        return when (val result = runtime!!.applyRequest(M1_2(placement, null, false), emitterId)) {
            is ValueResult -> {
                val reply = result.value as? Map<*, *>
                when (reply?.get("result")) {
                    "applied" -> Applied
                    "unchanged" -> Unchanged
                    else -> ReasonedOutcome("unknown_result")
                }
            }
            is ErrorVerdict -> if (result.error.code == "stale_generation") StaleGeneration
                else ReasonedOutcome(result.error.details?.get("reason") as? String ?: result.error.code)
            else -> NoChange
        }
    }

    override fun currentView(): Placement? {
        val controller = runtime!!
        val profile = controller.activeTunnel?.profile ?: return null
        // The control loop reads the running placement id from detail and the fingerprint from reason.
        return Placement(
            owner = profile.owner,
            protocol = TunnelKind.XRAY,
            label = profile.label,
            configGeneration = profile.configGeneration,
            detail = profile.placementId,
            timestamp = profile.generation,
            reason = SyncResponses.computeFingerprint(profile.clientPubkey, profile.clientConfig),
            status = null,
            revoked = controller.grantEnded,
        )
    }

    override fun handover() {
        val controller = runtime!!
        val live = controller.activeTunnel ?: return
        if (controller.grantEnded) return
        controller.grantEnded = true
        val updated = live.profile.copy(configGeneration = 0)
        controller.activeTunnel = VpnController.ActiveTunnel(live.handle, updated)
        controller.saveConfig(updated)
        controller.snapshot()
        controller.listener.startDriver()
    }

    /** The core reports no handshake or byte counters, only whether it runs. */
    override fun retryPolicy(): RetryPolicy = object : RetryPolicy {
        override fun shouldRetry(): Boolean = runtime!!.activeTunnel?.handle?.d == true
        override fun getStartedAtMs(): Long? = null
        override fun getDeadlineMs(): Long? = null
    }
}
