/*
 * Runs one watchdog round per evaluation for a single tunnel engine. Each round drains probe
 * history, reads traffic, power and network state, and updates the tracker's timestamps. It then
 * ranks a health verdict and derives notify, poll and recover actions from changes against the
 * previous verdict. Recovery requests go through the token check and the scheduler, and started
 * attempts are posted to the app's attempt runner. Refresh answers come back through onAnswer,
 * which feeds the scheduler and tracker and re-evaluates. The public entry points are
 * synchronized, and they share the tracker, the scheduler state and the cached last-report fields.
 */
package app.recovery

import app.camera.OwnerContext
import app.control.ControllerRef
import app.core2.mapAnswer
import app.core2.toMillisPolicy
import app.effects.NotificationSink
import app.mtls.AndroidPowerAdapter
import app.mtls.TokenValid
import app.plugin.bridge.MultiRoleHandler
import app.share.DeviceStateTracker
import app.tunnel.EventRecorder
import app.tunnel.HealthState
import app.tunnel.RecoveryEvent
import app.tunnel.RetryState
import app.tunnel.TunnelKind
import app.tunnel.WatchdogReport
import app.vpn.Clock
import app.vpn.tunnel.ProbeScheduler
import java.io.IOException

/**
 * Tunnel watchdog: feeds observations into the [tracker], derives a verdict
 * and its actions, reports them, and drives recovery attempts through the
 * [scheduler].
 */
class WatchdogController(
    val engine: TunnelKind,
    clock: Clock,
    val bus: EventRecorder,
    val network: StateHolder,
    val awake: DeviceStateTracker,
    val stats: RetryPolicy,
    val effects: NotificationSink,
    val tokens: OwnerContext,
    val probes: AudioPlayerConfig?,
    val controllerRef: ControllerRef?,
    schedulerState: RecoverySchedulerState,
) {
    /**
     * Last stats.deadlineMs seen; a later reading that is larger counts as received traffic, and
     * null means no reading has been taken yet.
     */
    private var lastTimestamp: Long? = null
    /**
     * Cached result of the most recent round, returned to nested evaluations while a round is
     * running.
     */
    private var lastDecision: WatchdogDecision? = null
    /**
     * lastVerdict, lastPeerId and lastVerified hold what the last WatchdogReport carried, so a
     * report is only emitted when one of them changes.
     */
    private var lastVerdict: HealthState? = null
    private var lastPeerId: Long? = null
    private var lastVerified: Boolean? = null
    /**
     * Set when an attempt starts and read by onAnswer to attribute answers; nothing in this class
     * clears it.
     */
    private var currentAttempt: RecoveryAttempt? = null

    /** Recovery tracker state, fed with events and observations. */
    private val tracker: RecoveryTracker = RecoveryTracker(
        engine = engine,
        thresholds = RecoveryPolicyConfig.DEFAULT.toMillisPolicy(),
        clock = clock,
    )

    /**
     * Exposes the same tracker instance, so outside readers see live timestamps and verdict fields
     * rather than a copy.
     */
    val timers: RecoveryTracker get() = tracker

    /**
     * Starts on the default policy with the caller's saved state; applyPolicy later swaps the
     * policy in `third`, and this class rewrites the state in `second` through copies.
     */
    val scheduler: MultiRoleHandler = MultiRoleHandler(
        policy = RecoveryPolicyConfig.DEFAULT,
        clock = clock,
        initial = schedulerState,
    )

    /** Posts a status event unless its reason repeats the previous one. */
    private var lastReason: String? = null
    private fun emitStatus(event: RecoveryEvent, reason: String) {
        // Deduplication is keyed by reason alone, so two different events that share a reason
        // string collapse into the first one, while a new reason always posts.
        if (reason == lastReason) return
        lastReason = reason
        bus.emit(event)
    }

    /** Maps a resolver Outcome to a status event. */
    private fun reportAnswer(attempt: RecoveryAttempt, outcome: Outcome, answer: BooleanValue) {
        // The attempt number comes from the attempt itself, but nextMs is read after onAnswer has
        // already applied the outcome to the scheduler, so it reflects the post-answer schedule.
        val trigger = attempt.trigger.wireName
        val attempts = attempt.attemptNumber
        val nextMs = scheduler.second.nextEligibleMs
        val event = when (outcome) {
            is Apply -> RecoveryEvent(RetryState.SUCCEEDED, trigger, attempts, if (outcome.replaced) "replaced" else "reasserted", null)
            is Unchanged -> RecoveryEvent(RetryState.WAITING, trigger, attempts, "unchanged", nextMs)
            is NotPlaced -> RecoveryEvent(RetryState.WAITING, trigger, attempts, null, nextMs)
            is RateLimited -> RecoveryEvent(RetryState.WAITING, trigger, attempts, "rate_limited", nextMs)
            is TransientFailure -> RecoveryEvent(RetryState.WAITING, trigger, attempts, if (answer == BooleanValue.NetworkError) "network_error" else "server_error", nextMs)
            is NeedsApp -> RecoveryEvent(RetryState.EXHAUSTED, trigger, attempts, "needs_app", null)
            is Revoked -> RecoveryEvent(RetryState.EXHAUSTED, trigger, attempts, "revoked", null)
            is Ignored, is NoOp -> return
        }
        // Waiting reports are keyed by due time, the same "wait:" key that requestRecovery uses,
        // so an answer and a later scheduler Wait for the same due time post once. All other
        // reports are keyed by the attempt's idempotency key, so a second answer for one attempt
        // is dropped.
        emitStatus(event, reason = if (event.phase == RetryState.WAITING && nextMs != null) "wait:$nextMs" else "answer:${attempt.idempotencyKey}")
    }

    /**
     * Discards the token-missing flag and returns only the final decision, which can be the cached
     * one when the call is nested inside a running round.
     */
    fun evaluateWatchdog(): WatchdogDecision? =
        recoverySignalAndEval().first

    @Synchronized
    fun cancelPending() {
        // Only a pending refresh wait is turned into an immediate retry, using the clock held by
        // the scheduler as the retry time; without that wait the scheduler is left untouched.
        if (awaitingRefresh) scheduler.scheduleRetry((scheduler.first as Clock).now(), null)
        awaitingRefresh = false
        evaluateWatchdog()
    }

    @Synchronized
    fun resetSession() {
        // Clearing the wait flag first lets the closing evaluation request recovery again if the
        // verdict calls for it.
        awaitingRefresh = false
        tracker.onEvent(BridgeEvent.Stopped)
        // Both copies leave block and exhaustedLatch as they are; only in-flight and episode
        // counters are reset, the same reset a HEALTHY round performs.
        scheduler.second = scheduler.second.copy(inFlightSinceMs = null)
        scheduler.second = scheduler.second.copy(episodeAttempts = 0, nextEligibleMs = null, episodeStartedMs = null)
        evaluateWatchdog()
    }

    /**
     * Maps a refresh [answer] to an outcome, hands it to the scheduler and
     * tracker, and reports it against the current attempt. An applied
     * outcome waits for the refresh instead of re-evaluating.
     */
    @Synchronized
    fun onAnswer(answer: BooleanValue, context: RecoveryContext): Outcome {
        // Generations, protocol, fingerprint and placement from the context let mapAnswer judge
        // whether the answer changes what is running.
        val outcome = mapAnswer(answer, context.appliedConfigGeneration, context.appliedProtocol, context.runningFingerprint, context.runningPlacementId, context.retryUsed)
        // Ignored and NoOp outcomes never reach the scheduler, tracker or bus, and no
        // re-evaluation runs.
        if (outcome is Ignored || outcome is NoOp) return outcome
        // The scheduler sees the outcome before reportAnswer reads its nextEligibleMs, so this
        // order decides which due time is reported.
        scheduler.applyResolution(outcome)
        val attempt = currentAttempt
        when (outcome) {
            is Revoked -> tracker.onEvent(BridgeEvent.Revoke(outcome.cause))
            is NeedsApp -> tracker.onEvent(BridgeEvent.NeedsAppEvent)
            is NotPlaced -> tracker.onEvent(BridgeEvent.Placed(outcome.view))
            else -> Unit
        }
        // With no attempt ever started, the outcome still updates scheduler and tracker but posts
        // no status event.
        if (attempt != null) reportAnswer(attempt, outcome, answer)
        if (outcome is Apply) {
            // Until cleared by cancelPending or resetSession, this flag makes requestRecovery
            // return early, so an applied config is not interrupted by another recovery.
            awaitingRefresh = true
            return outcome
        }
        // Any other outcome re-evaluates right away.
        evaluateWatchdog()
        return outcome
    }

    /** Marks the session revoked with [cause] and re-evaluates. */
    @Synchronized
    fun onFailure(cause: TerminalReason) {
        // Goes through the same revoke event as a Revoked answer, so the next round ranks REVOKED
        // right after NO_NETWORK.
        tracker.onEvent(BridgeEvent.Revoke(cause))
        evaluateWatchdog()
    }

    /** Clears the needs-app state and re-evaluates. */
    @Synchronized
    fun clearNeedsApp() {
        tracker.onEvent(BridgeEvent.ClearNeedsApp)
        // Only a needs-app block is lifted; any other scheduler block stays in place.
        if (scheduler.second.block == GrantStatus.NEEDS_APP) {
            scheduler.second = scheduler.second.copy(block = null)
        }
        evaluateWatchdog()
    }

    /** Places a new peer view and applies updated recovery policy. */
    @Synchronized
    fun applyPolicy(view: IdentityStatus, policy: RecoveryPolicyConfig?) {
        // A null policy keeps the current thresholds but still clears the exhausted latch and
        // places the view.
        if (policy != null) {
            tracker.thresholds = policy.toMillisPolicy()
            scheduler.third = policy.normalized()
        }
        // Clearing the latch lets a new episode of attempts start under the fresh view.
        scheduler.second = scheduler.second.copy(exhaustedLatch = false)
        tracker.onEvent(BridgeEvent.Placed(view))
        evaluateWatchdog()
    }

    /** Set after an applied answer; no recovery is requested until it is cleared. */
    private var awaitingRefresh: Boolean = false

    /**
     * Evaluates, then repeats up to two more times while the last round
     * reported `true`. Returns the decision and that flag; a nested call
     * returns the cached decision.
     */
    private var evaluating: Boolean = false
    private fun recoverySignalAndEval(): Pair<WatchdogDecision?, Boolean> {
        // Reentrancy guard: a call that arrives while a round is running gets the previous
        // decision and a false flag instead of starting a second round.
        if (evaluating) return Pair(lastDecision, false)
        evaluating = true
        try {
            var (decision, signalRecovery) = computeDecision()
            var iterations = 0
            // Bounded to three rounds in total: for example, true, true, true stops after the
            // third round and returns true.
            while (signalRecovery && iterations < 2) {
                val (d2, s2) = computeDecision()
                decision = d2
                signalRecovery = s2
                iterations++
            }
            return Pair(decision, signalRecovery)
        } finally {
            // Reset in finally so an exception inside a round does not leave every later
            // evaluation returning the stale cached decision.
            evaluating = false
        }
    }

    /**
     * One watchdog round. Returns the decision and whether a recovery
     * request found no valid token.
     */
    private fun computeDecision(): Pair<WatchdogDecision, Boolean> {
        val observation = network.state
        // ─── Feed observations into the tracker ────────────────────────
        // Drain probe observations from the probe scheduler into the tracker.
        if (probes != null) {
            // probes is cast to the probe scheduler, so the cast throws when a non-null value of
            // another type is passed.
            val probeScheduler = probes as ProbeScheduler
            // The history is copied and cleared under the probe scheduler's lock, so each
            // observation reaches the tracker exactly once even while probes keep appending.
            val drained = synchronized(probeScheduler) { probeScheduler.history.toList().also { probeScheduler.history.clear() } }
            for (obs in drained) {
                val probeEvent = BridgeEvent.ProbeObserved(obs)
                tracker.onEvent(probeEvent)
            }
        }

        // Observe traffic.
        val deadline = stats.deadlineMs
        // For example, previous 1000 and now 1500 gives true, while an equal value, a null reading
        // or the first reading gives false.
        val rxIncreased = deadline != null && (lastTimestamp != null && deadline > lastTimestamp!!)
        // A null reading keeps the previous value, so the comparison resumes against the last
        // known one.
        if (deadline != null) lastTimestamp = deadline

        // Build the input snapshot for the tracker.
        val input = WatchdogInput(
            pathSatisfied = observation?.satisfied == true,
            deviceAwake = run {
                // The adapter is cast to the Android one; a missing power manager, or a
                // RuntimeException from it, counts as awake so that power-state errors do not hold
                // back recovery.
                val pm = (awake.adapter as AndroidPowerAdapter).pm
                if (pm != null) {
                    try {
                        pm.isInteractive && !pm.isDeviceIdleMode
                    } catch (e: RuntimeException) { true }
                } else true
            },
            engineRunning = stats.shouldRetry(),
            lastHandshakeEpochMs = if (engine == TunnelKind.WIREGUARD) stats.startedAtMs else null,
            rxIncreased = rxIncreased,
        )

        // ─── Run the tracker's decision logic ──────────────────────────
        val activeProtocol = tracker.protocol
        // Time comes from the tracker's clock so every timestamp written this round uses one
        // consistent instant.
        val timestampMs = tracker.clock.now()

        // Update tracker state from observations.
        tracker.networkReachable = input.networkReachable
        tracker.initialPhase = input.tunnelActive
        // Losing the network clears connection, suspect, failure and deadline timers, so the age
        // checks start over when it returns.
        if (!input.networkReachable) {
            tracker.lastConnectedMs = null
            tracker.suspectEnteredMs = null
            tracker.consecutiveFailures = 0
            tracker.recoveryDeadlineMs = null
        } else if (tracker.lastConnectedMs == null) {
            tracker.lastConnectedMs = timestampMs
        }
        // lastTrafficMs is set once on the first present round and cleared when the user is
        // absent, so its age measures the current presence span.
        if (input.deviceUserPresent) {
            if (tracker.lastTrafficMs == null) tracker.lastTrafficMs = timestampMs
        } else {
            tracker.lastTrafficMs = null
        }
        if (activeProtocol == TunnelKind.WIREGUARD) {
            val hs = input.lastHandshakeEpochMs
            // Only positive handshakes newer than the stored one count, and each is clamped to
            // now; a handshake 5000 ms in the future is stored as timestampMs.
            if (hs != null && hs > 0) {
                if (hs > (tracker.lastHandshakeMs ?: 0)) {
                    tracker.lastHandshakeMs = minOf(hs, timestampMs)
                    tracker.clearExpiredBridgeLock(minOf(hs, timestampMs))
                }
            }
            // Receive evidence also clears an expired bridge lock, at the current time.
            if (input.rxEvidence) {
                tracker.lastRxMs = timestampMs
                tracker.clearExpiredBridgeLock(timestampMs)
            }
        }

        // Recovery trigger that is due, if any (pending, parked or stale).
        val slotAction: Pair<RecoveryTrigger, Long?>? =
            if (input.networkReachable && tracker.grantState == null && !tracker.needsApp) {
                // Priority: a pending bridge trigger, then PARKED once healthy time is older than
                // parkAfterMs, then STALE.
                val pendingTrigger = tracker.bridgeRecoveryTrigger
                if (pendingTrigger != null) {
                    Pair<RecoveryTrigger, Long?>(pendingTrigger.trigger, null)
                } else {
                    val lastHealthy = tracker.lastHealthyEpochMs
                    if (lastHealthy != null && timestampMs - lastHealthy >= tracker.thresholds.parkAfterMs) {
                        Pair<RecoveryTrigger, Long?>(RecoveryTrigger.PARKED, null)
                    } else {
                        // Check stale gate
                        val bridgeDue = tracker.nextBridgeRecoveryDue(timestampMs)
                        if (bridgeDue == null) null  // No recovery due
                        else {
                            // Worked example: staleAfter 90000, suspectAfter 30000, bridgeDue 1000
                            // gives staleEntry 61001; directRecoveryAfter 60000 gives staleExit
                            // 121001, so STALE recovery starts only at 121001 or later.
                            val staleEntry = tracker.thresholds.staleAfterMs - tracker.thresholds.suspectAfterMs + bridgeDue + 1
                            val staleExit = staleEntry + tracker.thresholds.directRecoveryAfterMs
                            if (timestampMs >= staleExit) {
                                Pair<RecoveryTrigger, Long?>(RecoveryTrigger.STALE, staleEntry)
                            } else {
                                null // Not yet stale
                            }
                        }
                    }
                }
            } else null

        // Recomputed here so the verdict can fall back to STALE or SUSPECT when slotAction found
        // no trigger yet.
        val bridgeDue = tracker.nextBridgeRecoveryDue(timestampMs)
        var trigger: RecoveryTrigger? = null
        var staleSince: Long? = null
        // Verdict precedence: NO_NETWORK, REVOKED, NEEDS_APP, RECOVERING, then STALE or SUSPECT
        // when bridge recovery is due, otherwise activity.
        val verdict: HealthState = if (!input.networkReachable) {
            HealthState.NO_NETWORK
        } else if (tracker.grantState != null) {
            HealthState.REVOKED
        } else if (tracker.needsApp) {
            HealthState.NEEDS_APP
        } else if (slotAction != null) {
            trigger = slotAction.first
            staleSince = slotAction.second
            HealthState.RECOVERING
        } else if (bridgeDue != null) {
            val staleEntry = tracker.thresholds.staleAfterMs - tracker.thresholds.suspectAfterMs + bridgeDue + 1
            // With the numbers above, 61001 up to 121000 gives STALE without a trigger, and
            // earlier times give SUSPECT.
            if (timestampMs >= staleEntry) {
                staleSince = staleEntry
                HealthState.STALE
            } else HealthState.SUSPECT
        } else {
            // Healthy / suspect determination based on activity.
            val primary = when (activeProtocol) {
                TunnelKind.WIREGUARD -> {
                    val last = tracker.lastEvidenceMs()
                    // No evidence yet (0 or less) counts as age 0 and therefore as healthy.
                    val age = if (last > 0L) maxOf(0L, timestampMs - last) else null
                    (age ?: 0L) <= tracker.thresholds.suspectAfterMs
                }
                TunnelKind.XRAY -> {
                    val lastProbe = tracker.lastProbeSuccessMs
                    // XRAY is healthy only during the initial phase with a probe success at most
                    // 60000 ms old.
                    tracker.initialPhase && lastProbe != null && maxOf(0L, timestampMs - lastProbe) <= 2 * 30_000L
                }
            }
            // Once currentVerdict is HEALTHY, this branch keeps reporting HEALTHY until an earlier
            // branch produces another verdict.
            if (primary || tracker.currentVerdict == HealthState.HEALTHY)
                HealthState.HEALTHY
            else
                HealthState.SUSPECT
        }

        // ─── Derive actions ─────────────────────────────────────────────
        val actions = ArrayList<RecoveryAction>()
        // activeVerdict changes only on transitions, while previousVerdict changes only when a
        // notify is added; the two are compared separately.
        val transitioned = verdict != tracker.activeVerdict

        // NO_NETWORK never notifies and never overwrites previousVerdict, so returning to the
        // verdict from before the outage does not notify again.
        if (verdict !in listOf(HealthState.NO_NETWORK, tracker.previousVerdict)) {
            actions.add(Notify(verdict))
            tracker.previousVerdict = verdict
        }
        if (transitioned) {
            when {
                // stateRestored latches so MarkStale and PollNow fire once per stale run; it is
                // cleared only by HEALTHY, SUSPECT or NO_NETWORK.
                verdict == HealthState.STALE && !tracker.stateRestored -> {
                    actions.add(RecoveryAction.MarkStale)
                    actions.add(RecoveryAction.PollNow)
                    tracker.stateRestored = true
                }
                // DirectRecover is only added on entry into RECOVERING; later RECOVERING rounds go
                // through the fallback below.
                verdict == HealthState.RECOVERING && trigger != null -> {
                    actions.add(DirectRecover(trigger))
                }
            }
        }
        when (verdict) {
            HealthState.HEALTHY, HealthState.SUSPECT, HealthState.NO_NETWORK -> tracker.stateRestored = false
            else -> Unit
        }
        if (transitioned) {
            // Track when the verdict last changed.
            tracker.verdictSinceMs = timestampMs
            tracker.activeVerdict = verdict
        }
        // NO_NETWORK is kept out of currentVerdict, so the healthy carry-over above survives a
        // short outage.
        if (verdict != HealthState.NO_NETWORK) tracker.currentVerdict = verdict
        // NoAction marks an empty round, so actions is never empty.
        if (actions.isEmpty()) actions.add(RecoveryAction.NoAction)

        // Handshake age in seconds (WireGuard only).
        val handshakeAgeSec = if (activeProtocol == TunnelKind.WIREGUARD) {
            val evidence = tracker.lastEvidenceMs()
            val age = if (evidence > 0L) maxOf(0L, timestampMs - evidence) else null
            // Integer division truncates: 45999 ms gives 45.
            age?.let { (it / 1000).toInt() }
        } else null

        val sinceMs = tracker.verdictSinceMs
        val verified = when (activeProtocol) {
            // Verified means any evidence was ever recorded, not that it is recent.
            TunnelKind.WIREGUARD -> tracker.lastHandshakeMs != null || tracker.lastRxMs != null
            TunnelKind.XRAY -> tracker.lastProbeSuccessMs != null
        }
        val decisionOut = WatchdogDecision(
            verdict = verdict,
            actions = actions,
            sinceMs = sinceMs,
            handshakeAgeSec = handshakeAgeSec,
            underlyingNetwork = input.networkReachable,
            staleSinceMs = staleSince,
            recoveryTrigger = if (verdict == HealthState.RECOVERING) trigger else null,
            lastHealthyEpochMs = tracker.lastHealthyEpochMs,
            verified = verified,
        )

        // Update cached decision.
        lastDecision = decisionOut

        // Report verdict, peer or verification changes on the bus.
        if (observation != null) {
            // The peer comes from the applier's current view, and it is null when no controller
            // reference was given.
            val bridgeEndpoint = controllerRef?.let {
                with(it.controller) {
                    applier.currentView()
                }
            }
            val peer = if (bridgeEndpoint != null) {
                PlacementInfo(
                    placementId = bridgeEndpoint.detail,
                    generation = bridgeEndpoint.timestamp,
                    configGeneration = bridgeEndpoint.configGeneration,
                )
            } else null

            val verdictChanged = verdict != lastVerdict
            // Peer identity for reporting is the config generation only; a new placement with the
            // same generation does not trigger a report by itself.
            val peerSame = peer?.configGeneration == lastPeerId
            val verifiedSame = verified == lastVerified
            // Reports are emitted only when an observation exists; otherwise the last-report
            // fields stay unchanged.
            if (verdictChanged || !peerSame || !verifiedSame) {
                lastVerdict = verdict
                lastPeerId = peer?.configGeneration
                lastVerified = verified
                bus.emit(WatchdogReport(
                    verdict = verdict,
                    engine = engine,
                    sinceEpochMs = sinceMs,
                    underlyingNetwork = input.networkReachable,
                    handshakeAgeSec = handshakeAgeSec?.toLong(),
                    verified = verified,
                    placementId = peer?.placementId,
                    generation = peer?.generation,
                    configGeneration = peer?.configGeneration,
                ))
            }
        }

        if (verdict == HealthState.HEALTHY) {
            // A healthy round ends the recovery episode, so the next problem starts counting
            // attempts from zero.
            scheduler.second = scheduler.second.copy(inFlightSinceMs = null)
            scheduler.second = scheduler.second.copy(episodeAttempts = 0, nextEligibleMs = null, episodeStartedMs = null)
        }

        var recoveryDispatched = false
        var hadDirectRecover = false
        for (action in actions) {
            when (action) {
                is Notify -> {
                    val state = bridgeNotificationState(
                        verdict = action.verdict,
                    )
                    val controller = effects.controller
                    // Falls back to a fixed label when the applier has no current view or the view
                    // has no label.
                    controller.notify(state, controller.applier.currentView()?.label ?: "ARX VPN")
                }
                RecoveryAction.MarkStale -> Unit
                RecoveryAction.PollNow -> {
                    // Clearing the next poll time before polling keeps the regular schedule from
                    // holding back the immediate poll.
                    effects.controller.poller.nextPollAtMs = null
                    effects.controller.pollOnce()
                }
                is DirectRecover -> {
                    // The OR keeps a true result from an earlier action in this round.
                    recoveryDispatched = requestRecovery(decisionOut, action.trigger) || recoveryDispatched
                    hadDirectRecover = true
                }
                RecoveryAction.NoAction -> Unit
            }
        }

        // Request recovery if the verdict is RECOVERING but no DirectRecover action was emitted.
        if (!hadDirectRecover && decisionOut.verdict == HealthState.RECOVERING) {
            val pendingRecovery = decisionOut.recoveryTrigger
            if (pendingRecovery != null) {
                recoveryDispatched = requestRecovery(decisionOut, pendingRecovery) || recoveryDispatched
            }
        }

        // The flag is true only when a recovery request found no valid token, which makes
        // recoverySignalAndEval run another round.
        return Pair(decisionOut, recoveryDispatched)
    }

    /**
     * Only NEEDS_APP and REVOKED get the turn-off action, lift the block on turn-off, and open the
     * app; every other verdict gets plain content keyed by its state.
     */
    private fun bridgeNotificationState(
        verdict: HealthState,
    ): WatchdogNotificationContent {
        return when (verdict) {
            HealthState.HEALTHY -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.HEALTHY,
                turnOffAction = false,
                turnOffLiftsBlock = false,
                opensApp = false,
            )
            HealthState.SUSPECT -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.SUSPECT,
                turnOffAction = false,
                turnOffLiftsBlock = false,
                opensApp = false,
            )
            HealthState.STALE -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.STALE,
                turnOffAction = false,
                turnOffLiftsBlock = false,
                opensApp = false,
            )
            HealthState.RECOVERING -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.RECOVERING,
                turnOffAction = false,
                turnOffLiftsBlock = false,
                opensApp = false,
            )
            HealthState.NEEDS_APP -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.NEEDS_APP,
                turnOffAction = true,
                turnOffLiftsBlock = true,
                opensApp = true,
            )
            HealthState.NO_NETWORK -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.NO_NETWORK,
                turnOffAction = false,
                turnOffLiftsBlock = false,
                opensApp = false,
            )
            HealthState.REVOKED -> WatchdogNotificationContent(
                verdict = verdict,
                contentKey = VpnNotificationState.REVOKED,
                turnOffAction = true,
                turnOffLiftsBlock = true,
                opensApp = true,
            )
        }
    }

    /**
     * Asks the scheduler for a recovery attempt on [trigger] and reports the
     * result. Returns true when no valid token is stored; the tracker is
     * then told that the app is needed.
     */
    private fun requestRecovery(decision: WatchdogDecision, trigger: RecoveryTrigger): Boolean {
        // While waiting for a refresh, no token check is made and nothing is scheduled.
        if (awaitingRefresh) return false
        val controller = tokens.controller
        val owner = tokens.owner
        val sessions = controller.sessions
        val sessionStore = sessions.store
        // A session that fails to load with an IOException is treated as absent, and the token
        // check decides from there.
        val anchor = try {
            sessions.loadSession(owner)
        } catch (e: IOException) {
            null
        }
        val tokenStatus = with(sessions) { tokenStatus(anchor) }
        if (tokenStatus !is TokenValid) {
            // The reported attempt number is the next one, episodeAttempts + 1, because no attempt
            // actually starts.
            emitStatus(RecoveryEvent(RetryState.EXHAUSTED, trigger.wireName, scheduler.second.episodeAttempts + 1, "needs_app", null), reason = "noToken")
            tracker.onEvent(BridgeEvent.NeedsAppEvent)
            return true
        }
        val staleSince = decision.staleSinceMs
        val handshakeAge = decision.handshakeAgeSec
        // A missing handshake age is passed as 0; the final false argument is passed unchanged to
        // the scheduler.
        val action = scheduler.scheduleTrigger(trigger, staleSince, handshakeAge ?: 0, false)
        when (action) {
            is Start -> onAttemptStarted(action.attempt)
            // Idle posts nothing.
            PrefsEditor.Idle -> Unit
            is Wait -> {
                // Report when the next attempt is due.
                emitStatus(RecoveryEvent(RetryState.WAITING, trigger.wireName, scheduler.second.episodeAttempts + 1, null, action.untilMs), reason = "wait:${action.untilMs}")
            }
            is Exhausted -> emitStatus(RecoveryEvent(RetryState.EXHAUSTED, trigger.wireName, scheduler.second.episodeAttempts + 1, null, null), reason = "exhausted")
            is Blocked -> emitStatus(RecoveryEvent(RetryState.EXHAUSTED, trigger.wireName, scheduler.second.episodeAttempts + 1, action.block.wireName, null), reason = "blocked:${action.block}")
        }
        // Any token-valid path returns false, whatever the scheduler answered.
        return false
    }

    /**
     * Records [attempt] as current, reports it and hands it to the attempt
     * runner.
     */
    fun onAttemptStarted(attempt: RecoveryAttempt) {
        // Set before posting so an answer that arrives quickly can be matched to this attempt.
        currentAttempt = attempt
        emitStatus(RecoveryEvent(RetryState.ATTEMPTING, attempt.trigger.wireName, attempt.attemptNumber), reason = "attempt:${attempt.idempotencyKey}")
        val controller = effects.controller
        val runner = controller.appLifecycle
        // Preparation runs on the caller's thread before the attempt is posted, and the finished
        // callback lets the runner tell the controller when it ends.
        controller.prepareRecovery()
        val finished = { controller.onRecoveryFinished() }
        // The attempt runs later on the runner's dispatcher, outside this object's lock.
        runner.dispatch.post { runner.runAttempt(attempt, finished) }
    }
}
