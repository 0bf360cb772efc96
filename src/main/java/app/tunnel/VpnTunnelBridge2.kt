/*
 * Routes method calls arriving over the tunnel bridge channel by name to the key port, the tunnel
 * controller or the host plugin, and answers each through a TunnelPlatformResult callback. Key,
 * account and status calls reply at once, while connect, applyPlacement and recoverNow are handed
 * to the controller, which replies later. Those long calls go through runExclusive, which takes a
 * slot on the shared OperationGuard under its lock and frees it when the first reply arrives or
 * the body throws. Arguments are checked before any slot is taken, so a malformed call never holds
 * one.
 */
package app.tunnel

import android.content.Intent
import android.os.Build
import android.provider.Settings

import com.newrelic.agent.android.instrumentation.LogInstrumentation

import app.channel.TunnelPlatformResult
import app.controlplane.ControlPlaneConfig
import app.core2.ConfigValues
import app.vpn.VpnPortRouter
import app.core2.JsonDecoder
import app.engine.RefreshAlwaysOn
import app.engine.TunnelController
import app.errors.InternalErrorReporter
import app.host.TunnelHost
import placement.ProfileAwareStorage
import app.call.OperationGuard

import java.io.IOException
import java.util.Locale

/**
 * Dispatches the tunnel bridge's method calls to the key port, the controller and the plugin.
 * Calls it does not handle are answered with [NotImplemented].
 *
 * Owns the operation slots: a connect or apply while one is in flight, or a recovery while one is
 * in flight, is refused as busy instead of queued.
 */
internal class VpnTunnelBridge2(
    private val host: TunnelHost<VpnTunnelPlugin2>,
    controller: TunnelController,
    private val port: ProfileAwareStorage,
    val guard: OperationGuard = OperationGuard(),
    private val onInternalError: InternalErrorReporter,
) {
    /**
     * The constructor's controller is stored as a VpnPortRouter, and every method below calls it
     * through that property.
     */
    private val controller: VpnPortRouter = controller

    @Throws(TunnelException2::class, IOException::class)
    fun dispatch(method: String, args: Map<String, Any?>, result: TunnelPlatformResult) {
        // Invalid arguments and busy slots surface as thrown TunnelException2, not as a reply, so
        // the caller must turn exceptions into channel errors. Any name not matched here gets
        // NotImplemented.
        when (method) {
            "capabilities" -> {
                // The capability flags are fixed; only the always-on and lockdown values come from
                // the device. loadKeys runs before the monitor status is read.
                val plugin = host.plugin
                plugin.loadKeys()
                val status = plugin.alwaysOnMonitor.status
                result(
                    Success(
                        mapOf(
                            "bridgeVersion" to BRIDGE_VERSION,
                            "nativeKeys" to true,
                            "nativeWatchdog" to true,
                            "nativePoll" to true,
                            "nativeRecovery" to true,
                            "protocols" to buildMap {
                                put("wireguard", VpnTunnelPlugin2.wireguardCapability.toMap())
                                put("xray", VpnTunnelPlugin2.xrayCapability.toMap())
                            },
                            "platform" to mapOf(
                                "alwaysOn" to status.alwaysOn,
                                "lockdown" to status.lockdown,
                            ),
                        ),
                    ),
                )
            }
            // ---- keys ----
            "ensureDeviceKey" -> {
                // Device-scoped key calls build their scope from the nested keyScope argument, so
                // a missing or malformed scope throws before the port is touched.
                val scopeOf = KeyScope.createKeyScope(args["keyScope"], deviceScoped = true)
                result(Success(port.ensureDeviceKey(scopeOf).toMap()))
            }
            "beginRekey" -> {
                val scopeOf = KeyScope.createKeyScope(args["keyScope"], deviceScoped = true)
                result(Success(port.beginRekey(scopeOf).toMap()))
            }
            "commitRekey" -> {
                result(runCommitRekey(args, port))
            }
            "abortRekey" -> {
                val scopeOf = KeyScope.createKeyScope(args["keyScope"], deviceScoped = true)
                // Unlike forgetDevice and clearAccount, abort does not check that the scope is
                // idle; it passes the controller's active keys to the port instead.
                port.abortRekey(scopeOf, controller.getActiveKeys())
                result(Success.EMPTY)
            }
            "forgetDevice" -> {
                val scopeOf = KeyScope.createKeyScope(args["keyScope"], deviceScoped = true)
                // Refuses with scope_in_use while the running tunnel's scope overlaps this one, so
                // a device in use is never forgotten.
                checkScopeIdle(scopeOf)
                port.forgetDevice(scopeOf)
                result(Success.EMPTY)
            }
            // ---- control plane ----
            "setControlPlane" -> {
                val baseUrl = ConfigValues.requireField("baseUrl", args)
                // Only a bare https origin passes: a host with an optional trailing slash and
                // nothing else. A path, query, fragment or whitespace makes the match fail.
                if (!Regex("^https://[^/?#\\s]+/?$").matches(baseUrl)) {
                    throw TunnelException2.invalidArgument("base_url", "baseUrl must be an https origin")
                }
                // The hash is lowercased once and that same value is used both to check the scope
                // and to build the config.
                val installationTokenHash =
                    ConfigValues.requireField("installationTokenHash", args).lowercase(Locale.ROOT)
                // The account fields must also form a valid key scope.
                KeyScope.createKeyScope(
                    mapOf(
                        "publicAddress" to ConfigValues.requireField("publicAddress", args),
                        "installationTokenHash" to installationTokenHash,
                        "protocol" to "wireguard",
                    ),
                    deviceScoped = true,
                )
                // Either recovery field on its own is an error. A blank token counts as missing,
                // and the expiry is accepted only when it arrives as a Long; any other type is
                // reported as missing.
                val rawRecoveryToken = args["recoveryToken"]
                val rawRecoveryExpiry = args["recoveryTokenExpiresAtEpochMs"]
                val recoveryToken: String?
                val recoveryTokenExpiresAtEpochMs: Long?
                // The recovery token and its expiry come together or not at all.
                if (rawRecoveryToken != null || rawRecoveryExpiry != null) {
                    recoveryToken = (rawRecoveryToken as? String)?.ifBlank { null }
                        ?: throw TunnelException2.invalidArgument("missing_field", "recoveryToken is missing")
                    recoveryTokenExpiresAtEpochMs = rawRecoveryExpiry as? Long
                        ?: throw TunnelException2.invalidArgument(
                            "missing_field",
                            "recoveryTokenExpiresAtEpochMs is missing",
                        )
                } else {
                    recoveryToken = null
                    recoveryTokenExpiresAtEpochMs = null
                }
                // Android requires the mTLS map; certPem, keyPem and secret are each read from it
                // below.
                val mtls = args["mtls"] as? Map<*, *>
                    ?: throw TunnelException2.invalidArgument("mtls", "mtls is required on Android")
                // The controller builds the reply itself. The base URL loses its trailing slash
                // here, so an origin given with one slash is stored without it.
                result(
                    controller.setControlPlane(
                        ControlPlaneConfig(
                            baseUrl.trimEnd('/'),
                            ConfigValues.requireField("userAgent", args),
                            ConfigValues.requireField("publicAddress", args).lowercase(Locale.ROOT),
                            ConfigValues.requireField("installationToken", args),
                            installationTokenHash,
                            recoveryToken,
                            recoveryTokenExpiresAtEpochMs,
                            ConfigValues.requireMtlsValue("certPem", mtls),
                            ConfigValues.requireMtlsValue("keyPem", mtls),
                            ConfigValues.requireMtlsValue("secret", mtls),
                        ),
                    ),
                )
            }
            "clearAccount" -> {
                val scopeOf = KeyScope.createKeyScope(args["keyScope"], deviceScoped = true)
                // Same overlap check as forgetDevice: account data stays while its scope is
                // connected.
                checkScopeIdle(scopeOf)
                port.clearAccount(scopeOf)
                result(Success.EMPTY)
            }
            // ---- the operations ----
            "connect" -> {
                connect(args, result)
            }
            "applyPlacement" -> {
                // The placement is decoded and validated, the optional scope built and the switch
                // flag checked before the APPLY slot is taken.
                val edge = JsonDecoder.parseWireEnvelope(args["placement"])
                edge.validate()
                // Absent keyScope gives null rather than an error, and this scope is not
                // device-scoped.
                val scopeOf = args["keyScope"]?.let { KeyScope.createKeyScope(it, deviceScoped = false) }
                val allowAccountSwitch = when (val raw = args["allowAccountSwitch"]) {
                    // Only a real Boolean is accepted; absent means false, and any other type is
                    // rejected under the missing_field code.
                    null -> false
                    is Boolean -> raw
                    else -> throw TunnelException2.invalidArgument(
                        "missing_field",
                        "allowAccountSwitch must be a boolean",
                    )
                }
                runExclusive(Slot.APPLY, result) { reply ->
                    controller.applyPlacement(edge, scopeOf, allowAccountSwitch, reply)
                }
            }
            "requestPoll" -> {
                // Polling takes no slot; the controller answers the original result directly.
                controller.requestPoll(result)
            }
            "recoverNow" -> {
                // Recovery has its own flag, so it can run while a connect or apply is in flight,
                // but not alongside another recovery.
                runExclusive(Slot.RECOVERY, result) { reply ->
                    controller.recoverNow(reply)
                }
            }
            "status" -> {
                result(Success(controller.getState().toMap()))
            }
            "alwaysOnStatus" -> {
                val plugin = host.plugin
                // Have the engine behind each listed service re-check its always-on state.
                plugin.alwaysOnServices()?.forEach { className ->
                    val engine = if (className == "com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService") {
                        // Only that one service class name routes to the xray engine; every other
                        // listed name routes to wireguard. A null list sends nothing.
                        plugin.xrayController
                    } else {
                        plugin.wireguardController
                    }
                    engine.send(RefreshAlwaysOn)
                }
                // The status is read right after the refresh messages are sent; nothing here waits
                // for the engines to process them.
                val status = plugin.alwaysOnMonitor.status
                result(
                    Success(
                        mapOf(
                            "alwaysOn" to status.alwaysOn,
                            "lockdown" to status.lockdown,
                        ),
                    ),
                )
            }
            "openVpnSettings" -> {
                // This call never fails: a missing Activity or an exception from startActivity is
                // logged and replied as false.
                val opened = try {
                    val target = host.plugin.activity
                    if (target != null) {
                        target.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
                        true
                    } else {
                        LogInstrumentation.w(TAG, "no Activity to open the VPN settings")
                        false
                    }
                } catch (failure: Exception) {
                    LogInstrumentation.w(TAG, "could not open the VPN settings", failure)
                    false
                }
                result(Success(opened))
            }
            "diagnostics" -> {
                val plugin = host.plugin
                // The state name is taken before loadKeys runs.
                val state = plugin.tunnelState.wireName
                plugin.loadKeys()
                val live = mapOf(
                    "bridgeVersion" to BRIDGE_VERSION,
                    "sdkInt" to Build.VERSION.SDK_INT.toLong(),
                    "hasXray" to true,
                    "state" to state,
                    "placementMode" to false,
                    "nativeKeys" to true,
                )
                result(
                    Success(
                        live + buildMap {
                            // Unlike capabilities, null always-on or lockdown values are left out
                            // of the map rather than sent as null.
                            plugin.alwaysOnMonitor.status.alwaysOn?.let { put("alwaysOn", it) }
                            plugin.alwaysOnMonitor.status.lockdown?.let { put("lockdown", it) }
                        },
                    ),
                )
            }
            else -> result(NotImplemented)
        }
    }

    /**
     * Takes the port as a parameter; keyId is required, and the port's result is returned as a
     * map.
     */
    private fun runCommitRekey(args: Map<String, Any?>, port: ProfileAwareStorage): Success {
        val keyScope = KeyScope.createKeyScope(args["keyScope"], deviceScoped = true)
        return Success(port.commitRekey(keyScope, ConfigValues.requireField("keyId", args)).toMap())
    }

    /**
     * `connect` with a placement: connects [args]' protocol under its key scope and placement.
     * A `connect` without a placement is not handled here.
     */
    private fun connect(args: Map<String, Any?>, result: TunnelPlatformResult) {
        // A connect without a placement key replies NotImplemented and never reaches the
        // controller.
        if (!args.containsKey("placement")) {
            result(NotImplemented)
            return
        }
        val protocol = args["protocol"] as? String
        // Null, non-string and any name other than wireguard or xray all throw
        // unsupported_protocol.
        if (protocol == null || protocol != "wireguard" && protocol != "xray") {
            throw TunnelException2("unsupported_protocol", "unknown protocol: $protocol", null)
        }
        val keyScope = KeyScope.createKeyScope(args["keyScope"], deviceScoped = false)
        // The scope must name the same protocol as the call, so wireguard keys cannot be used for
        // an xray connect.
        if (keyScope.protocol != protocol) {
            throw TunnelException2.invalidArgument(
                "key_scope_protocol",
                "keyScope.protocol must be the protocol being connected",
            )
        }
        val cached = JsonDecoder.parseWireEnvelope(args["placement"])
        // The protocol is taken from the decoded placement and compared only after validate has
        // passed.
        val viewProtocol = cached.protocol
        cached.validate()
        if (viewProtocol != protocol) {
            throw TunnelException2.invalidArgument(
                "protocol_mismatch",
                "the view is for $viewProtocol, connect asked for $protocol",
            )
        }
        // A missing or blank label falls back to the default name.
        val label = (args["label"] as? String)?.ifBlank { null } ?: "Example VPN"
        runExclusive(Slot.CONNECT, result) { reply ->
            controller.connect(protocol, label, keyScope, cached, reply)
        }
    }

    /**
     * Run [body] under the operation slot for [slot], refusing a concurrent one. The slot is
     * released once the result is delivered, or when [body] throws.
     */
    fun runExclusive(slot: Slot, result: TunnelPlatformResult, body: (TunnelPlatformResult) -> Unit) {
        // The busy exception is built inside the lock but thrown outside it, so the guard is never
        // held while the exception propagates.
        val busy = synchronized(guard) {
            when (slot) {
                // Connect and apply share the single inFlight field: either one in flight makes
                // the other busy, and the error reports whichever holds it.
                Slot.CONNECT, Slot.APPLY -> {
                    val current = guard.inFlight
                    if (current != null) {
                        TunnelException2.busy(current)
                    } else {
                        guard.inFlight = if (slot == Slot.CONNECT) "connect_in_flight" else "apply_in_flight"
                        null
                    }
                }
                Slot.RECOVERY -> {
                    if (guard.recoveryInFlight) {
                        TunnelException2.busy("recovery_in_flight")
                    } else {
                        guard.recoveryInFlight = true
                        null
                    }
                }
            }
        }
        if (busy != null) {
            throw busy
        }
        // settled makes release happen only once per call: whichever comes first, the first reply
        // or an exception from body, frees the slot. Later replies are still passed on to the
        // caller.
        var settled = false
        try {
            body(
                TunnelPlatformResult { reply ->
                    if (!settled) {
                        settled = true
                        guard.release(slot)
                    }
                    result(reply)
                },
            )
        } catch (failure: Throwable) {
            // If body already replied and then throws, the slot is not released a second time; the
            // exception is rethrown in every case.
            if (!settled) {
                settled = true
                guard.release(slot)
            }
            throw failure
        }
    }

    /**
     * Reject an operation touching [keyScope] while the active scope overlaps it.
     *
     * @throws TunnelException2 busy with `scope_in_use`.
     */
    @Throws(TunnelException2::class)
    fun checkScopeIdle(keyScope: KeyScope) {
        // Only a running scope can block; when the controller reports none, any scope passes.
        val active = controller.activeKeyScope()
        if (active != null && active.overlaps(keyScope)) {
            throw TunnelException2.busy("scope_in_use")
        }
    }

    companion object {
        /**
         * Reported by both capabilities and diagnostics as bridgeVersion.
         */
        private const val BRIDGE_VERSION = 2L

        private const val TAG = "VpnTunnelBridge"

        /**
         * Fifteen names, each of them a case that dispatch matches.
         */
        val allowedMethods = setOf(
            "capabilities",
            "ensureDeviceKey",
            "beginRekey",
            "commitRekey",
            "abortRekey",
            "forgetDevice",
            "setControlPlane",
            "clearAccount",
            "applyPlacement",
            "requestPoll",
            "recoverNow",
            "status",
            "alwaysOnStatus",
            "openVpnSettings",
            "diagnostics",
        )
    }
}
