/*
 * Routes call-related push messages. handlePushMessage classifies the payload and checks a
 * suppression setting. It then records the launch cause in a shared guard, runs the incoming, end
 * or cancel handler, and raises an alert. Incoming pushes are checked against the call ledger, the
 * ring registry, the message age and a cached caller entry before they are offered. End and cancel
 * pushes go through finishCall, and every rejection is posted through reportFailure. Almost every
 * outside call is wrapped in runCatching, so one failing step does not stop the steps after it.
 */
package app.core2

import caller.cache.AccountRoute
import app.camera.adapter.DeviceAdapter
import alerts.AlertReason
import android.content.Context
import android.os.Process
import android.os.SystemClock
import builder.ConfigBuilder
import app.callbacks.SwitchedCallback
import app.galvetra.GalveTraLatches
import app.galvetra.GuardEvent
import galvetra.PushLaunchState
import app.call3.CallState
import app.call3.HoldEndReason
import app.call3.PushRejectReason
import callservice.CallPorts
import app.call2.CallAlerts
import app.call2.CallNativeHelper
import config.ProviderConfig
import options.MutableOptions
import options.Options
import providers.ConfigFactoryProvider
import providers.FactoryProvider
import providers.ManagerProvider
import push.IncomingCallRequest
import push.IncomingOffer
import push.PushEndReasons
import push.PushKind
import push.PushMeta
import push.PushParser
import kotlin.math.abs
import kotlin.math.floor

object CallPushHandler {

    /**
     * A null id is only reported as BAD_ID. Otherwise the code posts a callback, marks the call
     * ended in the ledger and records the state. Each step has its own runCatching, so a throw in
     * one still lets the later ones run.
     */
    @JvmStatic
    fun finishCall(ports: CallPorts, ex: String?, reason: HoldEndReason) {
        if (ex == null) {
            reportFailure(ports, null, PushRejectReason.BAD_ID); return
        }
        runCatching {
            ports.post(SwitchedCallback(ports, ex, reason, 14))
        }
        runCatching { ports.callLedger.value.markEnded(System.currentTimeMillis(), ex) }
        runCatching { ports.recordState(ex, reason) }
    }

    /**
     * Fills fresh options with new factory, manager and config-factory providers, a level of 0 and
     * a flag of true, then freezes them with Options.from.
     */
    @JvmStatic
    fun createConfig(): ProviderConfig {
        val factoryProvider = FactoryProvider()
        val managerProvider = ManagerProvider()
        val configFactoryProvider = ConfigFactoryProvider()
        val options = MutableOptions.create()
        ConfigBuilder(options)
        options.insert(ProviderConfig.FACTORY_PROVIDER_OPTION, factoryProvider)
        options.insert(ProviderConfig.MANAGER_PROVIDER_OPTION, managerProvider)
        options.insert(ProviderConfig.CONFIG_FACTORY_PROVIDER_OPTION, configFactoryProvider)
        options.insert(ProviderConfig.LEVEL_OPTION, 0)
        options.insert(ProviderConfig.FLAG_OPTION, true)
        return ProviderConfig(Options.from(options))
    }

    /**
     * Returns false when the latch check is false or throws, or for a non-call push. Every other
     * path returns true, including a suppressed push, which stops before the guard, tracker and
     * alert work.
     */
    @JvmStatic
    fun handlePushMessage(ports: CallPorts, data: Map<String, Any?>, meta: PushMeta): Boolean {
        if (!runCatching { GalveTraLatches.isNew() }.getOrDefault(false)) return false
        // Classify the push by its payload fields.
        val kind = when {
            // A cancel action wins over any body text. callerRegistrationId marks an unknown shape
            // only when neither body text matched.
            data["call_action"] == "cancel" -> PushKind.CANCEL
            data["body"] == "Call notification" -> PushKind.INCOMING
            data["body"] == "End call notification" -> PushKind.END
            data.containsKey("callerRegistrationId") -> PushKind.UNKNOWN_CALL
            else -> PushKind.NOT_CALL
        }
        if (kind == PushKind.NOT_CALL) return false
        // Treated as suppressed when the setting cannot be read.
        val suppressed = runCatching {
            ports.accountStore.value.store.readString("ring_suppressed") == "true"
        }.getOrDefault(true)
        if (suppressed) return true
        val cancel = kind == PushKind.END || kind == PushKind.CANCEL
        runCatching {
            // Only the first push to reach the guard sets its payload. Later pushes leave it
            // unchanged, under the guard's lock.
            synchronized(CallNativeHelper.guard) {
                if (CallNativeHelper.guard.payload == null) {
                    CallNativeHelper.guard.payload =
                        if (cancel) PushLaunchState.CANCEL_PUSH else PushLaunchState.CALL_PUSH
                }
            }
        }
        runCatching { GalveTraLatches.tracker?.mark(GuardEvent.PUSH_STARTED) }
        val groupId = (data["toRegistrationId"] as String?)?.trim()?.takeIf { it.isNotEmpty() }
        // If resolution throws, a route with null fields and a true flag is used, so the handlers
        // still run.
        val route = runCatching { ports.resolveAccount(groupId) }
            .getOrElse { AccountRoute(null, true, null) }
        when (kind) {
            PushKind.INCOMING -> handleIncoming(ports, data, meta, groupId, route)
            PushKind.END -> handleEnd(ports, data)
            PushKind.CANCEL -> handleCancel(ports, data)
            PushKind.UNKNOWN_CALL -> reportFailure(
                ports, PushParser.extractCallId(data), PushRejectReason.UNKNOWN_SHAPE
            )
            PushKind.NOT_CALL -> Unit
        }
        runCatching { GalveTraLatches.tracker?.mark(GuardEvent.PUSH_DONE) }
        runCatching {
            // UNKNOWN_CALL is alerted as CALL_PUSH, because only END and CANCEL set cancel.
            CallAlerts.dispatchCall(
                ports.context as Context,
                if (cancel) AlertReason.CANCEL_PUSH else AlertReason.CALL_PUSH
            )
        }
        return true
    }

    @JvmStatic
    fun reportFailure(ports: CallPorts, ex: String?, reason: PushRejectReason) {
        runCatching { ports.post(SwitchedCallback(ports, ex, reason, 13)) }
    }

    /**
     * The call id must be present. After that, the duplicate, ended, stale and blocked checks run
     * in that order, the ledger entry is added, and only then is the offer built.
     */
    private fun handleIncoming(
        ports: CallPorts, data: Map<String, Any?>, meta: PushMeta, groupId: String?, route: AccountRoute
    ) {
        val ex = PushParser.extractCallId(data)
        // A blank caller id becomes null. This skips the cache lookup and is sent as "" in the
        // offer.
        val nonEmpty = (data["callerRegistrationId"] as String?)?.takeIf { !it.isBlank() }
        if (ex == null) {
            reportFailure(ports, null, PushRejectReason.BAD_ID); return
        }
        val isVideo = data["isVideo"] == "1"
        // A null state (the lookup threw) is neither RINGING nor ANSWERED, so it goes on to the
        // ended, stale and blocked checks.
        val state = runCatching { ports.callLedger.value.stateOf(System.currentTimeMillis(), ex) }
            .getOrNull()
        val ring = runCatching { CallPorts.hasRing(ex) }.getOrDefault(false)
        val uptime = runCatching { SystemClock.uptimeMillis() }.getOrDefault(0L)
        val wall = runCatching { System.currentTimeMillis() }.getOrDefault(0L)
        val bootUptime = runCatching {
            SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
        }.getOrDefault(0L)
        // Holds the sequence of the dispatched request, or null if dispatch returns null or
        // throws. It feeds the deadline budget.
        val started = runCatching {
            ports.dispatchInput(
                IncomingCallRequest(
                    uptime, wall, ex, nonEmpty, groupId, route, isVideo, state, bootUptime, ports
                )
            )?.seq
        }.getOrNull()
        val deadlineBudget = runCatching {
            ports.resolveDeadline(bootUptime, started)
        }.getOrNull()
        // createdAt is given in seconds; converted to milliseconds.
        val createdAt = run {
            val raw = data["createdAt"] as String?
            val trimmed = raw?.trim()
            val asNumber = trimmed?.toDoubleOrNull()
            // Capping abs at 1.0E12 keeps the multiply by 1000 within Long range. For example,
            // "120.9" gives createdAt 120000, while "NaN" or "abc" gives null and skips the stale
            // check.
            if (trimmed != null && PushParser.numberPattern.matches(trimmed) && asNumber != null &&
                !asNumber.isNaN() && !asNumber.isInfinite() && abs(asNumber) <= 1.0E12
            ) {
                floor(asNumber).toLong() * 1000L
            } else null
        }
        val cached = if (nonEmpty == null) null else runCatching {
            DeviceAdapter((ports.context as Context).applicationContext.filesDir)
                .findEntry(route.callerCachePath, nonEmpty)
        }.getOrNull()
        // Example: no ring, a null state and wall - createdAt = 400000, which is more than 390000,
        // give STALE. A RINGING or ANSWERED state reaches the else branch and gives DUPLICATE.
        val reject = when {
            ring -> PushRejectReason.DUPLICATE
            state != CallState.RINGING && state != CallState.ANSWERED ->
                if (state == CallState.ENDED) PushRejectReason.ENDED_BEFORE_OFFER
                else if (createdAt != null && wall - createdAt > 390_000L) PushRejectReason.STALE
                else if (cached != null && cached.blocked) PushRejectReason.NOT_ADMITTED
                else null
            else -> PushRejectReason.DUPLICATE
        }
        if (reject != null) {
            reportFailure(ports, ex, reject); return
        }
        // If the ledger throws, the call counts as added and the offer still goes out. A false
        // result means the call was already in the ledger.
        val added = runCatching { ports.callLedger.value.addRinging(System.currentTimeMillis(), ex) }
            .getOrDefault(true)
        if (!added) {
            reportFailure(ports, ex, PushRejectReason.DUPLICATE); return
        }
        runCatching {
            ports.offer(
                IncomingOffer(
                    ex, nonEmpty ?: "", isVideo, route, cached, meta, deadlineBudget, uptime, wall
                )
            )
        }
    }

    private fun handleEnd(ports: CallPorts, data: Map<String, Any?>) {
        val messageId = data["messageId"] as String?
        // Without a message id, the call id is the second dot-separated part of the payload.
        val callId = if (!messageId.isNullOrEmpty()) {
            messageId.takeIf { it.isNotBlank() }
        } else {
            (data["payload"] as String?)
                ?.split('.')?.getOrNull(1)?.takeIf { it.isNotBlank() }
        }
        finishCall(ports, callId, PushEndReasons.DEFAULT)
    }

    /**
     * A missing or blank messageId reaches finishCall as null and becomes a BAD_ID report.
     */
    private fun handleCancel(ports: CallPorts, data: Map<String, Any?>) {
        val callId = (data["messageId"] as String?)
            ?.takeIf { it.isNotBlank() }
        finishCall(ports, callId, HoldEndReason.ANSWERED_ELSEWHERE)
    }
}
