package app.tunnel

import app.channel.TunnelPlatformResult
import app.controlplane.ControlPlaneConfig
import app.engine.EngineState
import app.vpn.PlacementCommand
import app.vpn.PlacementServicePort
import app.vpn.VpnPortRouter
import com.google.android.gms.internal.measurement.M1_2
import com.google.crypto.tink.internal.u_2
import placement.ProfileAwareStorage

// The names the bridge dispatch calls, joined to the key port's (TunnelBackend) and the port router's (EngineBridge).

internal fun ProfileAwareStorage.ensureDeviceKey(scope: KeyScope): DeviceKeyInfo = openTunnel(scope)
internal fun ProfileAwareStorage.beginRekey(scope: KeyScope): DeviceKeyInfo = closeTunnel(scope)
internal fun ProfileAwareStorage.commitRekey(scope: KeyScope, keyId: String): DeviceKeyInfo = queryTunnel(scope, keyId)
internal fun ProfileAwareStorage.abortRekey(scope: KeyScope, keyIdsInUse: Set<String>) = applyRules(scope, keyIdsInUse)
internal fun ProfileAwareStorage.forgetDevice(scope: KeyScope) = removeTunnel(scope)
internal fun ProfileAwareStorage.clearAccount(scope: KeyScope) = restoreTunnel(scope)

/** The scope's protocol, kept as its owner. */
internal val KeyScope.protocol: String get() = owner

/** Two scopes overlap when they name the same account (key and label), whatever the protocol. */
internal fun KeyScope.overlaps(other: KeyScope): Boolean = sameScope(other)

/** A service's reply as the bridge answers it. */
internal fun Any?.toAnswer(): AnswerOutcome = when (this) {
    is AnswerOutcome -> this
    is ErrorVerdict -> BridgeFailure(error)
    is ValueResult -> Success(value)
    is EmptyResult -> NotImplemented
    else -> Success(this)
}

/** Sends an apply request whose reply callback answers a value; the answer is dropped. */
internal fun VpnPortRouter.subscribe(payload: M1_2, done: (Any?) -> Any?) = subscribe(payload) { done(it) }

internal fun VpnPortRouter.getActiveKeys(): Set<String> = activeKeys
internal fun VpnPortRouter.getState(): EngineState = state
internal fun VpnPortRouter.activeKeyScope(): KeyScope? = session
internal fun EngineState.toMap(): Map<String, Any?> = toPayload()

internal fun VpnPortRouter.setControlPlane(config: ControlPlaneConfig): AnswerOutcome = createRequest(config).toAnswer()

/** Connects [view] for [protocol] under [keyScope] (the request bag: e protocol, i label, v key scope, w placement). */
internal fun VpnPortRouter.connect(
    protocol: String, label: String, keyScope: KeyScope, view: PlacementWireView, reply: TunnelPlatformResult,
) {
    val request = u_2(null, null, null)
    request.e = protocol
    request.i = label
    request.v = keyScope
    request.w = view
    connect(request) { reply(it.toAnswer()) }
}

/** Applies [view] to the running tunnel, switching to [keyScope] when given. */
internal fun VpnPortRouter.applyPlacement(
    view: PlacementWireView, keyScope: KeyScope?, allowAccountSwitch: Boolean, reply: TunnelPlatformResult,
) = subscribe(M1_2(view, keyScope, allowAccountSwitch)) { reply(it.toAnswer()) }

/** Asks the running service for its state now; without a link the answer is not_connected. */
internal fun VpnPortRouter.requestPoll(reply: TunnelPlatformResult) = observe { reply(it.toAnswer()) }

/** The router has no recovery command of its own: the running service is queried (see the lead's report). */
internal fun VpnPortRouter.recoverNow(reply: TunnelPlatformResult) = observe { reply(it.toAnswer()) }

/** The state of the plugin's tunnel, as the diagnostics report it. */
internal val VpnTunnelPlugin2.tunnelState: ConnectionState get() = state
internal val VpnTunnelPlugin2.wireguardController get() = placementController

/** Delivers [command] to the service port behind this lazy controller. */
internal fun Lazy<Any?>.send(command: PlacementCommand) =
    (value as PlacementServicePort).sendCommandWithoutReply(command)
