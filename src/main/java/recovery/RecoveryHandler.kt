/*
 * Drives one recovery round for the current placement: sendRecoveryRequest reads the owner's
 * session token, builds a map body and submits it to the TaskRunner through a RecoveryClient bound
 * to the current underlying network. handleRecoveryResult feeds each answer, with a
 * RecoveryContext built from the placement, to the controller and carries out the returned
 * decision. Replaced and RegenerateKey loop back into sendRecoveryRequest with a new rekeyed
 * action carrying the same completion, so that callback waits for the follow-up. Local failures
 * such as no controller, placement, network or valid token resolve without a request, either by
 * completing directly or by routing a synthetic answer through handleRecoveryResult.
 */
package recovery

import app.action.ApplyPlacementAction
import app.http.RecoveryClient
import app.worker.TaskRunner
import app.mtls.Expired
import app.mtls.OutcomeResult
import app.mtls.PlacementViewData
import app.mtls.SessionApplier
import app.mtls.TokenStore
import app.mtls.Unknown
import app.mtls.Valid
import app.network.BackendResult
import app.recovery.Apply
import app.recovery.Backoff
import app.recovery.Idle
import app.recovery.NeedsApp
import app.recovery.NotPlaced
import app.recovery.PlacementFailure
import app.recovery.RecoveryAnswer
import app.recovery.RecoveryContext
import app.recovery.RegenerateKey
import app.recovery.Rejected
import app.recovery.Replaced
import app.recovery.Revoked
import app.recovery.TearDown
import app.recovery.TokenErrorKind
import app.recovery.WatchdogController
import app.camera.TaskLambda
import app.tunnel.AppliedPlacement as Placement
import app.tunnel.SessionEvent
import com.google.crypto.tink.internal.s_2
import java.io.IOException
import java.net.Socket

/**
 * Sends recovery requests bound to the current underlying network and
 * applies the [WatchdogController.onAnswer] decision for each answer.
 */
internal class RecoveryHandler(
    internal val sessions: TokenStore,
    internal val applier: SessionApplier,
    private val adopter: s_2,
    internal val controller: () -> WatchdogController?,
    internal val underlying: BackendResult,
    private val keys: ActivityRequestHolder,
    val dispatch: TaskRunner,
    internal val emit: (SessionEvent) -> Any?,
    private val log: (String) -> Unit
) {

    /**
     * Shared by every instance and sent unchanged as the caps entry of each body that
     * sendRecoveryRequest builds.
     */
    companion object {
        /** Capabilities sent with every recovery request. */
        private val caps = listOf("paid_regions_v1")
    }

    /** Applies the controller's decision on [answer], judged against
     *  [placement]. */
    fun handleRecoveryResult(
        action: ApplyPlacementAction,
        placement: Placement,
        answer: RecoveryAnswer,
        view: PlacementViewData?
    ) {
        val completion = action.completion
        // With no controller nothing can decide, so the action completes at once and the answer is
        // dropped.
        val ctx = controller() ?: run {
            completion()
            return
        }
        val owner = placement.owner
        val attempt = action.attempt
        // retryUsed mirrors action.rekeyed, so the controller can tell a follow-up request from
        // Replaced or RegenerateKey apart from a first one.
        val context = RecoveryContext(
            appliedConfigGeneration = placement.configGeneration,
            appliedProtocol = placement.protocol,
            runningFingerprint = placement.reason,
            runningPlacementId = placement.detail,
            retryUsed = action.rekeyed
        )
        val decision = ctx.onAnswer(answer, context)
        log("recovery answer: ${decision::class.java.simpleName}")
        // Each branch either runs completion itself or hands it to a new action passed to
        // sendRecoveryRequest, so within this method it is used exactly once per path.
        when (decision) {
            is Apply -> {
                // Adopt the placement the answer carried; unless that
                // yields an outcome, cancel what is pending.
                val result = view?.let { adopter.b(it, "recover") }
                // When view is null the let yields null, which also leads to cancelPending.
                if (result !is OutcomeResult) {
                    ctx.cancelPending()
                }
                completion()
                return
            }
            is Replaced -> {
                // Adopt the successor, then request its recovery.
                if (view == null) {
                    // Without the successor details the decision
                    // cannot be acted on.
                    notifyWithCurrentSession(action, answer)
                    return
                }
                adopter.b(view, "recover")
                // pubkey is kept from the incoming action; rekeyed = true sets retryUsed on the
                // next answer and adds the -r1 suffix to the idempotency key.
                sendRecoveryRequest(
                    ApplyPlacementAction(
                        attempt = attempt,
                        completion = completion,
                        rekeyed = true,
                        pubkey = action.pubkey
                    )
                )
                // completion fires when the successor
                // request resolves, not yet.
                return
            }
            is RegenerateKey -> {
                // Re-key and make one more request.
                val newPubkey: String
                try {
                    // Any exception from regenerateKey ends the round through
                    // notifyWithCurrentSession instead of a new request.
                    newPubkey = keys.regenerateKey(owner)
                } catch (_: Exception) {
                    log("key regeneration failed")
                    notifyWithCurrentSession(action, answer)
                    return
                }
                // The fresh key fills action.pubkey, so placement.status is not used as the
                // client_pubkey fallback in this request.
                sendRecoveryRequest(
                    ApplyPlacementAction(
                        attempt = attempt,
                        completion = completion,
                        rekeyed = true,
                        pubkey = newPubkey
                    )
                )
                return
            }
            is Revoked -> {
                // Drop the stored session.
                applier.handover()
                completion()
                return
            }
            is TearDown -> {
                completion()
                return
            }
            is Backoff -> {
                completion()
                return
            }
            is NeedsApp -> {
                // 401: purge the recovery credential and emit an
                // expired SessionEvent.
                if (decision.reason == TokenErrorKind.TOKEN_UNAUTHORIZED) {
                    // The expiry is read before the store update, since the copy below sets
                    // recovery to null and the value would be lost; expired is null when there is
                    // no session or recovery.
                    val session = sessions.loadSession(owner)
                    val expired = session?.recovery?.expiresAtEpochMs
                    try {
                        // it?.copy leaves a missing stored session as null rather than creating
                        // one.
                        sessions.store.update(owner) { it?.copy(recovery = null) }
                    } catch (_: IOException) {
                        // Best effort; the event is emitted either way.
                    }
                    emit(SessionEvent(change = "expired", expiresAtEpochMs = expired))
                }
                completion()
                return
            }
            is NotPlaced, is Idle -> {
                completion()
                return
            }
        }
    }

    /** Feeds [answer] to the controller against the current placement,
     *  marked as rekeyed, then completes the action. */
    fun notifyWithCurrentSession(action: ApplyPlacementAction, answer: RecoveryAnswer) {
        val ctx = controller()
        if (ctx == null) {
            action.completion()
            return
        }
        val placement = applier.currentView()
        // The placement is read fresh from applier and may be null, making every applied field
        // null; retryUsed is true whatever action.rekeyed says, and the completion below runs
        // whatever onAnswer returns.
        ctx.onAnswer(
            answer,
            RecoveryContext(
                appliedConfigGeneration = placement?.configGeneration,
                appliedProtocol = placement?.protocol,
                runningFingerprint = placement?.reason,
                runningPlacementId = placement?.detail,
                retryUsed = true
            )
        )
        action.completion()
    }

    /**
     * Sends a recovery request for the current placement, socket-bound to
     * the current underlying network. The owner's session supplies the
     * recovery token; without a valid one the request is rejected locally.
     */
    fun sendRecoveryRequest(action: ApplyPlacementAction) {
        val ctx = controller()
        val placement = applier.currentView()
        // Without either, no request can be built, so the action just completes without consulting
        // the controller.
        if (ctx == null || placement == null) {
            action.completion()
            return
        }
        val owner = placement.owner
        val session = sessions.loadSession(owner)
        when (val status = sessions.tokenStatus(session)) {
            is Valid -> {
                val token = status.token
                // checkNotNull throws IllegalStateException if tokenStatus reported Valid for a
                // null session.
                val current = checkNotNull(session)
                // socket-bound to the current main network.
                val network = underlying.currentNetwork()
                // Sockets opened by the client are bound to this network, and the authorize lambda
                // captures the session loaded above.
                val backend =
                    if (network == null) {
                        null
                    } else {
                        RecoveryClient(
                            { underlying.authorize(current) },
                            { socket: Socket -> network.bindSocket(socket) }
                        )
                    }
                if (backend == null) {
                    // No usable main network: the request is impossible.
                    handleRecoveryResult(action, placement, RecoveryAnswer.Unanswered, null)
                    return
                }
                val attempt = action.attempt
                val round = attempt.idempotencyKey
                val trace = attempt.evidence
                val protocol = placement.protocol.wireName
                // Example: action.pubkey null and placement.status "K" sends "K"; if both are
                // null, client_pubkey is left out.
                val pubkey = action.pubkey ?: placement.status
                val body =
                    buildMap<String, Any> {
                        put("protocol", protocol)
                        if (pubkey != null) {
                            put("client_pubkey", pubkey)
                        }
                        put("reason", "recover")
                        put("caps", caps)
                        val cur = placement.detail
                        if (cur != null) {
                            put("expected_placement_id", cur)
                        }
                        put("expected_config_generation", placement.configGeneration)
                        put(
                            "evidence",
                            mapOf(
                                "trigger" to trace.trigger.wireName,
                                "stale_since_unix_ms" to trace.startedAtMs,
                                "handshake_age_s" to trace.handshakeAge.toLong(),
                                "attempt" to trace.attemptNumber.toLong()
                            )
                        )
                        // Example: round "abc" gives "abc" on a first request and "abc-r1" on a
                        // rekeyed follow-up, so the two requests carry distinct keys.
                        put(
                            "idempotency_key",
                            if (action.rekeyed) "$round-r1" else round
                        )
                    }
                // This method does not complete the action on this path; the action and this
                // handler are passed along with the task.
                dispatch.submit(TaskLambda(backend, current, body, token, this, action, 2))
            }
            is Expired, Unknown ->
                handleRecoveryResult(action, placement, Rejected(PlacementFailure(401, 2001, null, null)), null)
        }
    }
}
