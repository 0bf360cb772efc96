package app.vpn

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import api.BridgeResult
import app.tunnel.ConnectionState
import api.ErrorResult
import app.tunnel.KeyScope
import app.tunnel.Placement
import app.tunnel.PlacementEvent
import app.tunnel.StoppedEvent
import app.tunnel.TunnelException
import api.TunnelResults
import app.tunnel.ValueResult
import backend.BackendResult
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.google.android.gms.internal.measurement.M1_2
import decision.Decision
import events.EventEmitter
import handover.BridgeHandover
import java.io.IOException
import preflight.TrustPreflight
import profile.ConfigDecisionKind
import placement.PlacementProfile
import placement.PlacementProfileFactory
import placement.PlacementProfileStore
import placement.StopReason
import profile.UserStop
import app.core3.TaggedWrapper
import app.core2.VpnErrorMapper
import rules.classifyEvent
import rules.compareRequest
import app.bridge.AdapterHolder

/**
 * Drives the WireGuard tunnel: start, re-apply, stats polling and disconnect. It holds the live
 * tunnel handle together with its profile and interface name.
 */
class WgTunnelController(
    /** Opens userspace tunnels; also handed to [handover]. */
    val backend: BackendResult,
    val resolver: TaggedWrapper,
    /** The placement-profile store. */
    val store: PlacementProfileStore,
    val listener: AdapterHolder,
    val emit: EventEmitter,
    /** Checked before a re-apply opens a tunnel; returns the failure or null. */
    val preflight: TrustPreflight,
    val hasSession: SessionProbe,
) {
    val clock: WallClock = WallClock
    val handover = BridgeHandover(backend)

    // The live tunnel handle with its profile and interface name. Null when down.
    @Volatile var session: MultiRoleHandler? = null

    // Counter for the rotating arxwg0..arxwg7 interface names.
    var nameIndex = 0

    // Set when the VPN grant ended; re-applies are refused while it is set.
    @Volatile var grantEnded = false

    @Volatile var state: ConnectionState = ConnectionState.DISCONNECTED
        private set

    /**
     * The counter wraps modulo 8, so index 9 gives "arxwg1".
     */
    private fun nextName(): String = "arxwg${nameIndex++ % 8}"

    /**
     * Re-applies [request] to the running tunnel: opens a tunnel with the new config, waits for it
     * to verify, then swaps to it or rolls back to the previous config. Sources other than "apply"
     * report rejections.
     */
    fun applyRequest(request: M1_2, source: String): BridgeResult {
        val active = session ?: return ErrorResult(TunnelResults.notConnected())
        if (grantEnded) {
            // The grant ended; refuse until the VPN is turned off.
            return ErrorResult(
                TunnelException(
                    "not_connected",
                    "the grant ended: turn the VPN off first",
                    null,
                ),
            )
        }
        val placement = request.e as Placement
        val current = active.third as PlacementProfile
        val diff = compareRequest(
            request, current.owner, current.configGeneration, hasSession,
        )
        val changed = when (diff) {
            is Decision.Unchanged -> return if (diff.isFinal) {
                // Final decisions return the error without emitting a "rejected" event.
                ErrorResult(diff.error)
            } else {
                reject(diff.error, source, active)
            }
            is Decision.Changed -> diff.changed
        }
        val next = try {
            // A key in the request replaces the current owner; a null key keeps the current owner.
            val keyOrNull = request.i as KeyScope?
            PlacementProfileFactory.fromView(
                placement,
                keyOrNull ?: current.owner,
                current.label,
                System.currentTimeMillis(),
                "wireguard",
            )
        } catch (e: TunnelException) {
            return reject(e, source, active)
        }
        // Same coordinates: keep the running tunnel and only refresh the stored profile.
        if (!changed && next.clientConfig == current.clientConfig &&
            next.clientPubkey == current.clientPubkey &&
            next.owner == current.owner
        ) {
            // Keeps the running config and owner and adopts only the new ids and timestamp. The
            // tunnel handle and interface name stay as they are.
            val merged = current.copy(
                placementId = next.placementId,
                generation = next.generation,
                configGeneration = next.configGeneration,
                updatedAt = next.updatedAt,
            )
            session = MultiRoleHandler(active.first as MultiRoleHandler, merged, active.second as String)
            saveConfig(merged)
            snapshot()
            listener.startWireGuard()
            return buildReport(
                "applied",
                "unchanged",
                source,
                merged,
                null,
            )
        }
        // Fail before opening a tunnel if the preflight reports a problem.
        val trustFailure = preflight.invoke()
        // The preflight runs only when a new tunnel must be opened. The unchanged path above skips
        // it.
        if (trustFailure != null) {
            return reject(VpnErrorMapper.toVpnStartFailure(trustFailure), source, active)
        }
        val config = try {
            resolver.loadProfileConfig(next)
        } catch (e: TunnelException) {
            return reject(e, source, active)
        }
        val engine = handover.backend as BackendResult
        val old = active.first as MultiRoleHandler
        val newConfig = config.first as WgTunnelConfig
        // Built lazily, so the old config is rebuilt only when a rollback needs it.
        val oldConfig: () -> WgTunnelConfig = { resolver.loadProfileConfig(current).first as WgTunnelConfig }
        // Each call advances the name counter, so a rollback tunnel gets a different name from the
        // failed new one.
        val interfaceName: () -> String = ::nextName
        // Stays "engine_error" if the new tunnel came up with an error or stopped running before
        // verifying. Any non-null value here leads to rollback.
        var verifyFailure: String? = "engine_error"
        val outcome: Any = run swap@{
            val started = try {
                engine.createTunnel(newConfig, interfaceName())
            } catch (e: BridgeFailure) {
                // The new tunnel was never opened, so the old handle is returned untouched.
                // isFinal true keeps the current state as it is.
                return@swap RetryPolicy("engine_error", old, true)
            }
            // Wait up to 12 s for a handshake or received bytes while the new tunnel keeps running.
            if (started.third == null) {
                // Deadline in monotonic milliseconds (nanoTime / 1,000,000), so wall-clock changes
                // do not shorten or stretch the 12 s wait. At 250 ms per poll that is at most
                // about 48 stats reads.
                val deadline = System.nanoTime() / 1000000 + 12000L
                while (true) {
                    // Reads the running flag under the tunnel's lock. If the tunnel stopped during
                    // the wait, the loop ends with the engine_error reason.
                    val running = synchronized(started) { started.second != null }
                    if (!running) {
                        break
                    }
                    val stats = started.stats()
                    // Either a handshake or any received byte counts as verified. The new config
                    // replaces the old one only after that.
                    if (stats != null && (stats.lastHandshakeEpochSec > 0L || stats.rxBytes > 0L)) {
                        verifyFailure = null
                        break
                    }
                    if (System.nanoTime() / 1000000 >= deadline) {
                        verifyFailure = "verify_timeout"
                        break
                    }
                    Thread.sleep(250L)
                }
            }
            val reason = verifyFailure
            if (reason == null) {
                // The old tunnel is released only after the new one verified, so the old one stays
                // open for the whole wait.
                old.release()
                PollOutcome(started)
            } else {
                // The new tunnel is halted before the old config is reopened.
                started.halt()
                // Reopen the previous config; a failure here keeps the old tunnel in place.
                val restored = try {
                    engine.createTunnel(oldConfig(), interfaceName())
                } catch (e: BridgeFailure) {
                    null
                } catch (e: TunnelException) {
                    null
                }
                if (restored == null) {
                    // The old tunnel is still running, so it is kept and the halted new tunnel is
                    // released.
                    started.release()
                    RetryPolicy(reason, old, true)
                } else {
                    started.release()
                    old.release()
                    RetryPolicy(reason, restored, false)
                }
            }
        }
        return when (outcome) {
            is PollOutcome -> {
                session = MultiRoleHandler(outcome.handle, next, config.second as String)
                saveConfig(next)
                setState(ConnectionState.CONNECTED)
                snapshot()
                listener.startWireGuard()
                buildReport("applied", "applied", source, next, null)
            }
            is RetryPolicy -> {
                // After any rollback the session keeps the current profile and the saved profile
                // is not rewritten. Only the handle changes.
                session = MultiRoleHandler(
                    outcome.handle,
                    current,
                    active.second as String,
                )
                // A reopened tunnel goes back to CONNECTING. reportStats then polls every 2 s and
                // promotes it on the first handshake.
                if (!outcome.isFinal) setState(ConnectionState.CONNECTING)
                snapshot()
                listener.startWireGuard()
                buildReport(
                    "rolled_back",
                    "rolled_back",
                    source,
                    current,
                    outcome.error,
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Applies the stored-profile action classified for [event] and reports its stop reason, if any. */
    fun dispatchEvent(event: StopReason) {
        val decision = classifyEvent(event)
        when (decision.second as ConfigDecisionKind) {
            ConfigDecisionKind.KEEP -> Unit
            ConfigDecisionKind.VOID_CONFIG -> store.clearProfile()
            ConfigDecisionKind.MARK_STOPPED ->
                try {
                    val profile = store.loadProfile()
                    // Writes only when the profile is still restorable, so an already stopped
                    // profile is not rewritten.
                    if (profile != null && profile.restorable) {
                        store.saveProfile(profile.copy(restorable = false))
                    }
                } catch (decodeFailure: IOException) {
                    // Unreadable state is cleared.
                    store.clearProfile()
                }
        }
        (decision.first as String?)?.let { emit.invoke(StoppedEvent(it)) }
    }

    /** Marks the state failed, notifies the listener and wraps [error]. */
    fun fail(error: TunnelException): ErrorResult {
        setState(ConnectionState.FAILED)
        listener.onInactive()
        return ErrorResult(error)
    }

    /** Emits a placement event and builds the matching result map. */
    fun buildReport(
        reportType: String,
        resultValue: String,
        source: String,
        profile: PlacementProfile,
        reason: String?,
    ): ValueResult {
        emit.invoke(
            PlacementEvent(
                reportType,
                source,
                profile.placementId,
                profile.generation,
                profile.configGeneration,
                reason,
                null,
            ),
        )
        // Optional fields are left out of the result when absent.
        val details = buildMap<String, Any> {
            put("result", resultValue)
            // placementId and generation may be absent; configGeneration is always included.
            profile.placementId?.let { put("placementId", it) }
            profile.generation?.let { put("generation", it) }
            put("configGeneration", profile.configGeneration)
            if (reason != null) put("reason", reason)
        }
        return ValueResult(details)
    }

    /** Whether a tunnel is live. */
    fun hasActiveSession() = session != null

    /** Persists a restorable profile; a write failure clears the saved profile. */
    fun saveConfig(config: PlacementProfile) {
        try {
            store.saveProfile(config)
        } catch (persistFailure: IOException) {
            // A failed write clears the profile rather than leaving the previously saved one in
            // the store.
            store.clearProfile()
        }
    }

    /** Reports a "rejected" event for sources other than "apply" and wraps [error]. */
    fun reject(error: TunnelException, source: String, current: MultiRoleHandler): ErrorResult {
        // Requests from "apply" get only the error result, with no event. The event reason prefers
        // a "reason" string in the details over the error code.
        if (source != "apply") {
            val profile = current.third as PlacementProfile
            emit.invoke(
                PlacementEvent(
                    "rejected",
                    source,
                    profile.placementId,
                    profile.generation,
                    profile.configGeneration,
                    (error.details?.get("reason") as? String) ?: error.code,
                    null,
                ),
            )
        }
        return ErrorResult(error)
    }

    /** Records [newState] and posts it to the bound messenger, if any. */
    fun setState(newState: ConnectionState) {
        state = newState
        val holder = (listener.service as ArxPlacementVpnService).messengerHolder
        // arg1 carries the enum ordinal, so reordering ConnectionState changes what clients
        // receive.
        val message = Message.obtain(null, 1, newState.ordinal, 0)
        // Without a bound messenger the state is only recorded. The send itself runs on the
        // holder's handler thread.
        val messenger = holder.messenger as Messenger? ?: return
        (holder.handler as Handler).post {
            try {
                messenger.send(message)
            } catch (e: RemoteException) {
                // The client is gone; forget its messenger.
                if (holder.messenger === messenger) holder.messenger = null
            }
        }
    }

    /** The current state and profile coordinates, or null when no tunnel is live. */
    fun snapshot(): SessionRecord? {
        val active = session ?: return null
        val profile = active.third as PlacementProfile
        return SessionRecord(
            state,
            profile.owner,
            profile.placementId,
            profile.generation,
            profile.configGeneration,
            active.second as String,
        )
    }

    /**
     * Opens the tunnel for a freshly built [profile] and tears it down on any failure.
     * With [restore] set the profile is not persisted again.
     */
    fun start(profile: PlacementProfile, restore: Boolean): BridgeResult {
        val config = try {
            resolver.loadProfileConfig(profile)
        } catch (e: TunnelException) {
            return fail(e)
        }
        val createdTunnel = try {
            backend.createTunnel(
                config.first as WgTunnelConfig,
                "arxwg${nameIndex++ % 8}",
            )
        } catch (e: BridgeFailure) {
            return fail(VpnErrorMapper.toVpnStartFailure(e))
        }
        // A tunnel that came up with an error is released before reporting it.
        (createdTunnel.third as BridgeFailure?)?.let { bringUp ->
            createdTunnel.release()
            return fail(VpnErrorMapper.toVpnStartFailure(bringUp))
        }
        session = MultiRoleHandler(createdTunnel, profile, config.second as String)
        // A fresh start lifts the refusal of re-applies set by an ended grant.
        grantEnded = false
        // A restored profile came from the store, so it is not written back.
        if (!restore) saveConfig(profile)
        snapshot()
        listener.startWireGuard()
        return TunnelResults.OK
    }

    /** Closes the live tunnel, if any, and reports [reason]. */
    fun stop(reason: StopReason) {
        val activeTunnel = session
        if (activeTunnel != null) {
            setState(ConnectionState.DISCONNECTING)
            // The session is cleared before the handle is released, so code reading session no
            // longer sees the closing tunnel.
            session = null
            grantEnded = false
            (activeTunnel.first as MultiRoleHandler).release()
            setState(ConnectionState.DISCONNECTED)
            listener.startWireGuard()
        }
        // Runs even when no tunnel was live, so the stored profile is still updated for the stop
        // reason.
        dispatchEvent(reason)
        listener.onInactive()
    }

    /**
     * Polls tunnel stats, promotes CONNECTING to CONNECTED after a handshake, posts the counters,
     * and returns the delay in ms until the next poll.
     */
    fun reportStats(): Long {
        val activeTunnel = session
        if (activeTunnel != null) {
            val info = (activeTunnel.first as MultiRoleHandler).stats()
            if (info != null) {
                if (state == ConnectionState.CONNECTING && info.lastHandshakeEpochSec > 0L) {
                    setState(ConnectionState.CONNECTED)
                    snapshot()
                    listener.startWireGuard()
                }
                val service = listener.service as ArxPlacementVpnService
                val holder = service.messengerHolder
                val rxBytes = info.rxBytes
                val txBytes = info.txBytes
                // Seconds to milliseconds, for example 1,000 s becomes 1,000,000 ms. Zero means no
                // handshake yet.
                val lastHandshakeMs = info.lastHandshakeEpochSec * 1000L
                val network = service.networkMonitor.snapshot()
                if (holder.messenger as Messenger? != null) {
                    val bundle = Bundle()
                    bundle.putLong("rxBytes", rxBytes)
                    bundle.putLong("txBytes", txBytes)
                    bundle.putLong("lastHandshakeEpochMs", lastHandshakeMs)
                    if (network != null) {
                        bundle.putBoolean("underlyingNetwork", network.available)
                        bundle.putLong("underlyingNetworkSinceEpochMs", network.sinceEpochMs)
                    }
                    val message = Message.obtain(null, 2)
                    message.data = bundle
                    // Read again right before posting, because the messenger can be cleared
                    // between the check above and here.
                    val messenger = holder.messenger as Messenger?
                    if (messenger != null) {
                        (holder.handler as Handler).post {
                            try {
                                messenger.send(message)
                            } catch (e: RemoteException) {
                                // The client is gone; forget its messenger.
                                if (holder.messenger === messenger) holder.messenger = null
                            }
                        }
                    }
                }
            }
            // Polls every 2 s until connected; with a connected tunnel or no tunnel the next poll
            // is 30 s away.
            if (state != ConnectionState.CONNECTED) return 2000L
        }
        return 30000L
    }

    /** Tears the tunnel down on user request; without a tunnel it only clears the saved profile. */
    fun disconnect() {
        if (session == null) {
            store.clearProfile()
            listener.onInactive()
            return
        }
        // A stop after the grant ended is reported as GRANT_LOST rather than as a user stop.
        val reason = if (grantEnded) {
            PlacementProfileFactory.GRANT_LOST
        } else {
            UserStop()
        }
        stop(reason)
    }
}
