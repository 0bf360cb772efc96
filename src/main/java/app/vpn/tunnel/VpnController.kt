package app.vpn.tunnel

import android.os.Message
import android.os.RemoteException
import app.tunnel.ConnectionState
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.Placement
import app.tunnel.PlacementEvent
import app.tunnel.PollOutcome
import app.tunnel.StoppedEvent
import app.tunnel.TunnelException
import app.tunnel.ValueResult
import app.vpn.SessionProbe
import app.vpn.SessionRecord
import app.vpn.bridge.DelegateAdapter
import api.TunnelResults
import com.google.android.gms.internal.measurement.M1_2
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import decision.Decision
import engine.AttemptCounter
import engine.WakeLockHolder
import java.io.IOException
import org.slf4j.helpers.k_2
import placement.PlacementProfile
import placement.PlacementProfileFactory
import placement.PlacementProfileStore
import placement.StopReason
import profile.ConfigDecisionKind
import rules.classifyEvent
import rules.compareRequest
import support.ServiceBridge

/**
 * The Xray runtime: starts, re-applies and stops the tunnel the [client] opens, keeps the
 * saved profile in [store] and reports state, placements and stops.
 */
class VpnController(
    val client: ServiceBridge,
    val wakeLocks: WakeLockHolder,
    val store: PlacementProfileStore,
    val listener: DelegateAdapter,
    val emit: (Any?) -> Any?,
    /** The engine's load failure, or null when libXray is usable. */
    val engineFailure: () -> Any?,
    val hasSession: SessionProbe,
    val attempts: AttemptCounter,
) {
    /** A running tunnel: the engine handle and the profile it runs. */
    class ActiveTunnel(val handle: k_2, val profile: PlacementProfile) {
        val options: Any? get() = handle
    }

    /** Holds a tunnel a start left behind; the slot is checked before a second start. */
    class TunnelHolder {
        @Volatile var tunnel: Any? = null
    }

    @Volatile var activeTunnel: ActiveTunnel? = null
    /** A tunnel opened but not yet handed over; released if the service ends first. */
    @Volatile var pending: ActiveTunnel? = null
    @Volatile var grantEnded = false
    @Volatile var state: ConnectionState = ConnectionState.DISCONNECTED
        private set
    val tunnelHolder = TunnelHolder()
    val probes = ProbeScheduler()
    /** The config of the last connect request. */
    @Volatile var lastConfig: Placement? = null

    fun isActive(): Boolean = activeTunnel != null

    /** The running tunnel, as the merged service actions read it. */
    val activeSession: ActiveTunnel? get() = activeTunnel

    /** The engine the tunnels run on. */
    val engine: ServiceBridge get() = client

    /** Closes the live tunnel, if any, and reports [reason]. */
    fun handle(reason: StopReason) = stopTunnel(reason)

    fun rememberConfig(config: Placement) {
        lastConfig = config
    }

    /** Records [newState] and posts it (what 1, arg1 the ordinal) to the client's state messenger. */
    fun setState(newState: ConnectionState) {
        state = newState
        // A core (re)starting is probed afresh: due at once, fast until its first success.
        if (newState == ConnectionState.CONNECTING) synchronized(probes) { probes.firstSeenMs = null; probes.lastProbeMs = null; probes.everSucceeded = false }
        val holder = (listener.delegate as ArxXrayPlacementVpnService).connect
        val messenger = holder.messenger ?: return
        val message = Message.obtain(null, 1, newState.ordinal, 0)
        holder.handler.post {
            try {
                messenger.send(message)
            } catch (e: RemoteException) {
                if (holder.messenger === messenger) holder.messenger = null
            }
        }
    }

    /** Marks the state failed, asks for a restart decision and wraps [error]. */
    fun failure(error: TunnelException): PollOutcome {
        setState(ConnectionState.FAILED)
        listener.scheduleRestart()
        return ErrorVerdict(error)
    }

    /** A start that did not come up: the state is failed and the stop is reported for [reason]. */
    fun failStart(reason: StopReason) {
        setState(ConnectionState.FAILED)
        dispatchEvent(reason)
        listener.scheduleRestart()
    }

    fun snapshot(): SessionRecord? {
        val active = activeTunnel ?: return null
        val profile = active.profile
        return SessionRecord(
            state,
            profile.owner,
            profile.placementId,
            profile.generation,
            profile.configGeneration,
            "xray",
        )
    }

    fun saveConfig(profile: PlacementProfile) {
        try {
            store.saveProfile(profile)
        } catch (e: IOException) {
            store.clearProfile()
        }
    }

    /** Opens the tunnel for [profile]; with [restore] set the profile came from the store and is not written back. */
    fun startTunnel(profile: PlacementProfile, restore: Boolean): PollOutcome {
        (engineFailure() as Throwable?)?.let {
            return failure(TunnelException("vpn_start_failed", it.message ?: "the Xray engine is unavailable", null))
        }
        val handle = try {
            client.open(profile.clientConfig)
        } catch (e: TunnelException) {
            return failure(e)
        }
        val started = ActiveTunnel(handle, profile)
        pending = started
        activeTunnel = started
        grantEnded = false
        if (!restore) saveConfig(profile)
        snapshot()
        pending = null
        listener.startDriver()
        return TunnelResults.OK
    }

    /** Closes the live tunnel, if any, and reports [reason]. */
    fun stopTunnel(reason: StopReason) {
        val active = activeTunnel
        if (active != null) {
            setState(ConnectionState.DISCONNECTING)
            activeTunnel = null
            grantEnded = false
            client.release(active.handle)
            setState(ConnectionState.DISCONNECTED)
            listener.startDriver()
        }
        dispatchEvent(reason)
        listener.scheduleRestart()
    }

    fun dispatchEvent(event: StopReason) {
        val decision = classifyEvent(event)
        when (decision.second) {
            ConfigDecisionKind.KEEP -> Unit
            ConfigDecisionKind.VOID_CONFIG -> store.clearProfile()
            ConfigDecisionKind.MARK_STOPPED -> try {
                val profile = store.loadProfile()
                if (profile != null && profile.restorable) store.saveProfile(profile.copy(restorable = false))
            } catch (e: IOException) {
                store.clearProfile()
            }
        }
        decision.first?.let { emit(StoppedEvent(it)) }
    }

    /**
     * Re-applies [request] to the running tunnel: an unchanged config only refreshes the saved
     * profile; a new one restarts the core with it.
     */
    fun applyRequest(request: M1_2, source: String): PollOutcome {
        val active = activeTunnel ?: return ErrorVerdict(TunnelResults.notConnected())
        if (grantEnded) {
            return ErrorVerdict(TunnelException("not_connected", "the grant ended: turn the VPN off first", null))
        }
        val current = active.profile
        val changed = when (val diff = compareRequest(request, current.owner, current.configGeneration, hasSession)) {
            is Decision.Unchanged -> return if (diff.isFinal) ErrorVerdict(diff.error) else reject(diff.error, source, current)
            is Decision.Changed -> diff.changed
        }
        val next = try {
            PlacementProfileFactory.fromView(
                request.e as Placement,
                request.i as KeyScope? ?: current.owner,
                current.label,
                System.currentTimeMillis(),
                "xray",
            )
        } catch (e: TunnelException) {
            return reject(e, source, current)
        }
        if (!changed && next.clientConfig == current.clientConfig && next.owner == current.owner) {
            val merged = current.copy(
                placementId = next.placementId,
                generation = next.generation,
                configGeneration = next.configGeneration,
                updatedAt = next.updatedAt,
            )
            activeTunnel = ActiveTunnel(active.handle, merged)
            saveConfig(merged)
            snapshot()
            listener.startDriver()
            return report("applied", "unchanged", source, merged)
        }
        client.release(active.handle)
        activeTunnel = null
        setState(ConnectionState.CONNECTING)
        val handle = try {
            client.open(next.clientConfig)
        } catch (e: TunnelException) {
            failStart(PlacementProfileFactory.xrayFactory)
            return reject(e, source, current)
        }
        activeTunnel = ActiveTunnel(handle, next)
        saveConfig(next)
        snapshot()
        listener.startDriver()
        return report("applied", "applied", source, next)
    }

    private fun reject(error: TunnelException, source: String, current: PlacementProfile): PollOutcome {
        if (source != "apply") {
            emit(
                PlacementEvent(
                    "rejected", source, current.placementId, current.generation, current.configGeneration,
                    (error.details?.get("reason") as? String) ?: error.code, null,
                ),
            )
        }
        return ErrorVerdict(error)
    }

    private fun report(reportType: String, result: String, source: String, profile: PlacementProfile): PollOutcome {
        emit(PlacementEvent(reportType, source, profile.placementId, profile.generation, profile.configGeneration, null, null))
        val details = buildMap<String, Any> {
            put("result", result)
            profile.placementId?.let { put("placementId", it) }
            profile.generation?.let { put("generation", it) }
            put("configGeneration", profile.configGeneration)
        }
        return ValueResult(details)
    }
}
