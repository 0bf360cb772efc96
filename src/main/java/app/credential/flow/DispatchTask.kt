/*
 * Bundles three untyped values and an integer kind into a callable. Its invoke casts the values to
 * the types that kind expects, so a mismatched pairing fails with ClassCastException only when
 * invoked. Kinds 0 to 4 hand credential results or errors to a callback on its executor. Kind 6
 * opens and sets up a database connection, 7 builds a group path, 8 decides whether a view is
 * captured during drawing, and 9 to 13 route method calls, update stored sessions and process poll
 * and recovery results. Any other kind unregisters a network callback, and the secondary
 * constructors fix the slot order for kinds 5 and 1.
 */
package app.credential.flow

import android.net.ConnectivityManager
import android.view.View
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.auth.AuthCredentials
import app.auth.MethodCallRouter
import app.tunnel.SessionEvent
import app.auth.SessionKey
import app.callback.CallbackRunnable
import app.changes.ChangeList
import app.changes.GroupPathTracker
import app.channel.MethodCall
import app.channel.MethodResult
import app.common.IndexedRunnable
import app.common.IndexedTask
import app.core.LazyValue
import app.core.UnexpectedCaseException
import app.credentials.CredentialCallback
import app.credentials.CredentialResponse
import app.credentials.exceptions.CredentialException
import app.database.DriverHolder
import app.diagnostics.TimedOutcome
import app.draw.DrawState
import app.driver.DatabaseDriver
import app.errors.ErrorClassifier
import app.groups.GroupEntry
import app.network.ConnectivityCallback
import app.outcome.NetworkFailure
import app.outcome.NoPayload
import app.outcome.PollPayload
import app.outcome.RecoveryTarget
import app.outcome.RejectReason
import app.outcome.RejectedError
import app.outcome.RetryableError
import app.outcome.RevokedError
import app.outcome.SyncListener
import app.outcome.TransientError
import recovery.RecoveryHandler
import app.recovery.request.RecoveryRequest
import app.replay.ReplayRecorder
import app.slots.ContentReference
import app.slots.GroupAnchor
import app.slots.GroupComposer
import app.slots.GroupReader
import app.slots.GroupWriter
import app.state.CompletionFlag
import app.state.ResultHolder
import app.storage.ConnectionOpener
import app.storage.DatabaseConfiguration
import app.storage.JournalMode
import app.dispatch2.SchemaCallback
import app.sync.Accepted
import app.sync.AlreadyApplied
import app.sync.Applied
import app.sync.ApplyDecision
import app.sync.Backoff
import app.sync.DoneAction
import app.sync.ExpiredPayload
import app.sync.Failed
import app.sync.Fetched
import app.sync.InvalidPayload
import app.sync.KeepPolling
import app.sync.NotModified
import app.sync.PollResult
import app.sync.Refreshed
import app.sync.RejectedPayload
import app.sync.SessionStore
import app.sync.Skipped
import app.sync.StoredSession
import app.sync.Superseded
import app.sync.SyncController
import app.sync.Terminated
import app.util.GroupPaths
import app.util.SqlHelper
import app.work.WorkLogger
import com.google.crypto.tink.internal.u_2
import java.util.concurrent.Executor

// Runs one of several captured actions; kind selects which one and how the captured values are read.
class DispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Fills the three slots in the order that kind 5 reads them.
     */
    constructor(
        composer: GroupComposer,
        changeList: ChangeList,
        reader: GroupReader,
        reference: ContentReference,
    ) : this(composer, changeList, reader, 5)

    /**
     * Reorders the arguments to executor, callback, exception, so kind 1 finds the exception in
     * the third slot.
     */
    constructor(
        exception: Exception,
        executor: Executor,
        callback: CredentialCallback,
    ) : this(executor, callback, exception, 1)

    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 and 1 pass the cast slots to static helpers on
            // CredentialProviderPlayServicesImpl; kind 1 passes the third slot first, which
            // matches the secondary constructor's ordering.
            0 -> CredentialProviderPlayServicesImpl.`$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(
                first as Executor,
                second as CredentialCallback,
                third as ResultHolder,
            )
            1 -> CredentialProviderPlayServicesImpl.`$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE`(
                third as Exception,
                first as Executor,
                second as CredentialCallback,
            )
            2 -> {
                val executor = first as Executor
                val callback = second as CredentialCallback
                val value = third
                // The callback is not called here; the runnable is queued on the given executor,
                // so it runs on whatever thread that executor uses.
                executor.execute(IndexedRunnable(16, callback, value))
                Unit
            }
            3 -> {
                val executor = first as Executor
                val callback = second as CredentialCallback
                val response = third as CredentialResponse
                // A response is wrapped the same way as kind 2, only with a different runnable
                // index.
                executor.execute(IndexedRunnable(17, callback, response))
                Unit
            }
            4 -> {
                val executor = first as Executor
                val callback = second as CredentialCallback
                val exception = third as CredentialException
                // Errors are queued through CallbackRunnable rather than IndexedRunnable, again on
                // the executor.
                executor.execute(CallbackRunnable(callback, exception, 1))
                Unit
            }
            5 -> {
                val composer = first as GroupComposer
                val changeList = second as ChangeList
                val reader = third as GroupReader
                val writer = composer.changeWriter
                // Saved before the swap so the outermost finally can put it back even when the
                // body throws.
                val previousChangeList = writer.changeList
                // Swaps in the given change list and reader, then restores the previous state; the body always throws.
                try {
                    writer.changeList = changeList
                    val previousReader = composer.reader
                    val previousIndexes = composer.pendingIndexes
                    val previousState = composer.pendingState
                    // Pending indexes and state are cleared for the duration, and the inner
                    // finally restores them together with the reader.
                    composer.pendingIndexes = null
                    composer.pendingState = null
                    try {
                        composer.reader = reader
                        val previousActive = writer.active
                        try {
                            writer.active = false
                            throw NullPointerException()
                        } finally {
                            writer.active = previousActive
                        }
                    } finally {
                        composer.reader = previousReader
                        composer.pendingIndexes = previousIndexes
                        composer.pendingState = previousState
                    }
                } finally {
                    writer.changeList = previousChangeList
                }
            }
            6 -> {
                val opener = first as ConnectionOpener
                val holder = second as DriverHolder
                val name = third as String
                // This flag is set only while configure runs, so an open made from inside
                // configuration lands here and throws instead of recursing.
                if (opener.initializing) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                // The connection is opened before any setup, so configuration or open-time setup
                // works on the same handle that becomes the result.
                val connection = (holder.driver as DatabaseDriver).open(name)
                if (!opener.configured) {
                    try {
                        opener.initializing = true
                        ConnectionOpener.configure(opener, connection)
                    } finally {
                        // Cleared in finally, so a configure that throws does not leave every
                        // later open failing with the recursion error.
                        opener.initializing = false
                    }
                } else {
                    if ((opener.configuration as DatabaseConfiguration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlHelper.execSql(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlHelper.execSql(connection, "PRAGMA synchronous = FULL")
                    }
                    ConnectionOpener.prepare(connection)
                    (opener.callback as SchemaCallback).handleOpen(connection)
                }
                connection
            }
            7 -> {
                val anchor = first as GroupAnchor?
                val writer = second as GroupWriter
                val tracker = third as GroupPathTracker
                if (anchor != null) {
                    // Moves the writer by the signed distance to the anchor. For example, an
                    // anchor at index 10 with current group 7 advances by 3, and a negative
                    // distance is passed through unchanged.
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                val path = GroupPaths.collect(writer, null, writer.currentGroup, null)
                // The index of the path's last entry is where the tracker's entries start; an
                // empty path gives a null index.
                val last = path.lastOrNull() as GroupEntry?
                val index = if (last != null) last.index else null
                var entries: List<Any?> = tracker.entriesFrom(index)
                // When the tracker returns entries for a known index, its first entry is replaced
                // by GroupEntry(null, index). For example, [x, y] becomes [GroupEntry(null,
                // index), y] before being appended to the path.
                if (index != null && entries.isNotEmpty()) {
                    val rest = entries.drop(1)
                    entries = listOf<Any?>(GroupEntry(null, index)) + rest
                }
                path + entries
            }
            8 -> {
                val recorder = first as ReplayRecorder
                val view = second as View
                val state = third as DrawState
                var captured = false
                // Counted on every draw, including draws answered from the cached decision.
                state.drawCount += 1L
                // Once shouldCapture is set, it answers every later draw on this state without
                // another check.
                val cached = state.shouldCapture
                if (cached != null) {
                    captured = cached
                } else if (!((recorder.replayEnabled as LazyValue).value as Boolean)) {
                    // With replay disabled, false is cached, so later draws take the cached branch
                    // directly.
                    state.shouldCapture = false
                } else {
                    val nanoTime = recorder.config.dateProvider.nanoTime()
                    // Checks at most once per second of nanoTime, and zero means not yet checked.
                    // For example, after a check at 5.0 s, a draw at 5.4 s skips and one at 6.0 s
                    // checks again.
                    if (state.lastCheckNanos == 0L || nanoTime - state.lastCheckNanos >= 1000000000L) {
                        state.lastCheckNanos = nanoTime
                        val checked = recorder.callSafely(IndexedTask(27, recorder, view)) as Boolean?
                        if (checked == null) {
                            // A null answer from callSafely resets the timer, so the next draw
                            // retries at once instead of waiting a second.
                            state.lastCheckNanos = 0L
                        } else {
                            state.shouldCapture = checked
                            captured = checked
                        }
                    }
                }
                if (!captured) {
                    val config = recorder.config
                    if (config.sdkName == "posthog-flutter" && !state.capturing && (view.hasTransientState() || recorder.isAnimating(view))) {
                        val animation = view.animation
                        if (animation != null && animation.hasStarted()) {
                            val current = view.animation
                            current?.hasEnded()
                        }
                    }
                }
                synchronized(state.lock) {}
                Unit
            }
            9 -> {
                val router = first as MethodCallRouter
                val call = second as MethodCall
                val result = third as MethodResult
                val method = call.method
                // Dispatch goes by the call's method name, and the router gets the call and the
                // result object to answer it.
                router.invokeBridgeMethod(method, call, result)
                Unit
            }
            10 -> {
                val store = first as SessionStore
                val update = second as Function1<Any?, Any?>
                val key = third as SessionKey
                // The first entry whose owner equals the key goes to update, or null when no entry
                // matches.
                val entries = store.load(true)
                var found = entries.firstOrNull { it.owner == key }
                // A null from update leaves the store untouched, and the entry found before, if
                // any, is returned.
                val updated = update.invoke(found) as StoredSession?
                if (updated != null) {
                    val remaining = ArrayList<StoredSession>()
                    // Every entry for the key is dropped, not just the first, and the updated
                    // session is appended at the end, so the saved list holds exactly one entry
                    // for that key.
                    for (entry in entries) {
                        if (entry.owner != key) {
                            remaining.add(entry)
                        }
                    }
                    store.save(ArrayList(remaining + updated))
                    found = updated
                }
                found
            }
            11 -> {
                val controller = first as SyncController
                val plan = second as u_2
                val key = plan.e as SessionKey
                val result = third as PollResult
                // A result for a poll no longer in flight, or for a different key, is ignored. The
                // in-flight flag, next poll and pending callbacks below are still handled.
                if (controller.pollInFlight && controller.activeKeyId == key.scopeKey()) {
                    val poller = controller.poller
                    // Stays network_error for Skipped results and for Failed results that are
                    // neither rejected nor revoked.
                    var outcome = "network_error"
                    val owner = poller.parent.controller
                    if (result is NotModified) {
                        // Not modified reschedules with the previously stored interval, and
                        // nothing else on the poller changes.
                        poller.scheduleIn(poller.lastInterval)
                        outcome = "not_modified"
                    } else if (result is Fetched) {
                        val response = result.response
                        val etag = response.etag
                        // Kept for Fetched decisions that neither apply, reject nor terminate:
                        // KeepPolling, Accepted, Refreshed, Backoff, AlreadyApplied and
                        // Superseded.
                        outcome = "unchanged"
                        val interval = response.pollAfterSeconds
                        // The server-given interval is stored, so a later NotModified reschedules
                        // with it.
                        poller.lastInterval = interval
                        val decision = poller.evaluator.b(response, "poll")
                        if (decision == KeepPolling) {
                            poller.scheduleIn(interval)
                        } else if (decision == Accepted || decision == Refreshed) {
                            // Recording etag and key marks this response as the last one taken for
                            // the current key.
                            poller.lastEtag = etag
                            poller.lastKeyId = key.scopeKey()
                            poller.scheduleIn(interval)
                        } else if (decision is Backoff) {
                            poller.scheduleIn(interval)
                            // minDelay only grows here: with minDelay 30 and a backoff delay of
                            // 10, it stays 30.
                            poller.minDelay = Math.max(poller.minDelay, decision.delay)
                        } else if (decision !is Terminated) {
                            if (decision !is ApplyDecision) {
                                // Any decision type not matched above throws.
                                throw UnexpectedCaseException(0)
                            }
                            val applied = decision.outcome
                            if (applied == Applied) {
                                poller.lastEtag = etag
                                poller.lastKeyId = key.scopeKey()
                                poller.scheduleIn(interval)
                                outcome = "applied"
                            } else if (applied != AlreadyApplied && applied != Superseded) {
                                if (applied !is InvalidPayload && applied !is ExpiredPayload && applied != RejectedPayload) {
                                    throw UnexpectedCaseException(0)
                                }
                                poller.fail(null)
                                outcome = "rejected"
                            } else {
                                poller.lastEtag = etag
                                poller.lastKeyId = key.scopeKey()
                                poller.scheduleIn(interval)
                            }
                        } else {
                            // Terminated notifies the owning controller's listener, if one is set,
                            // with the decision's cause and stops this poller.
                            owner.listener?.onFailure(decision.cause)
                            poller.stopped = true
                            outcome = "terminal"
                        }
                    } else if (result !is Failed) {
                        // Skipped fails the poller with no retry hint, and any other result type
                        // throws.
                        if (result !is Skipped) {
                            throw UnexpectedCaseException(0)
                        }
                        poller.fail(null)
                    } else {
                        val sessions = poller.sessions
                        val session = sessions.currentView()
                        // The error is classified using the current session's config generation
                        // and credentials when a session exists, and nulls otherwise.
                        val classification = ErrorClassifier.classify(
                            NetworkFailure(result.error),
                            if (session != null) session.configGeneration else null,
                            if (session != null) session.protocol as AuthCredentials? else null,
                            null,
                            null,
                            false,
                        )
                        if (classification !is RevokedError) {
                            if (classification is RejectedError) {
                                // An unauthorized token triggers reauthorization with the expiry
                                // of the plan's stored recovery record, if any, and stops this
                                // poller; other rejections only fail it.
                                if (classification.reason == RejectReason.TOKEN_UNAUTHORIZED) {
                                    val keyRecord = (plan.i as StoredSession).recovery
                                    poller.reauthorize(key, if (keyRecord != null) keyRecord.expiresAtEpochMs else null)
                                    poller.stopped = true
                                } else {
                                    poller.fail(null)
                                }
                                outcome = "rejected"
                            } else if (classification is RetryableError) {
                                // Retryable and transient errors pass their retry-after hint to
                                // fail; any other classification fails with none.
                                poller.fail(classification.retryAfterSeconds)
                            } else if (classification is TransientError) {
                                poller.fail(classification.retryAfterSeconds)
                            } else {
                                poller.fail(null)
                            }
                        } else {
                            // Revocation hands the session over before notifying the listener and
                            // stopping the poller.
                            sessions.handover()
                            owner.listener?.onFailure(classification.cause)
                            poller.stopped = true
                            outcome = "terminal"
                        }
                    }
                    // The timestamp comes from the poller's clock function, read as a Number and
                    // converted to Long.
                    poller.lastOutcome = TimedOutcome((poller.clock.invoke() as Number).toLong(), outcome)
                    poller.log.invoke("poll: " + outcome)
                }
                // Runs for every result that reaches this point, matched or not, so a stale result
                // still clears the flag and schedules the next poll.
                controller.pollInFlight = false
                controller.scheduleNextPoll()
                val pending = controller.pendingCallbacks
                // Taking a snapshot and clearing before the loop means a callback that queues new
                // pending work leaves it for a later pass instead of running it or wiping it now.
                val actions = pending.toList()
                pending.clear()
                for (action in actions) {
                    (action as Function0<*>).invoke()
                }
                Unit
            }
            12 -> {
                val handler = first as RecoveryHandler
                val target = second as RecoveryTarget
                val done = third as DoneAction
                // The request carries the target and done action, with the flag false and no extra
                // value.
                handler.sendRecoveryRequest(RecoveryRequest(target, done, false, null))
                Unit
            }
            13 -> {
                val handler = first as RecoveryHandler
                val request = second as RecoveryRequest
                val result = third as PollResult
                val session = handler.applier.currentView()
                // Without a current session, the request's completion runs directly and no result
                // is handled.
                if (session == null) {
                    (request.completion as DoneAction).invoke()
                } else if (result is Fetched) {
                    val response = result.response
                    // Rotation is keyed by the session owner; a null return means nothing rotated,
                    // so no event is emitted and the listener is left alone.
                    val rotated = handler.sessions.rotate(session.owner as SessionKey, response.recoveryToken)
                    if (rotated != null) {
                        (handler.emit as Function1<Any?, Any?>).invoke(SessionEvent("rotated", rotated.expiresAtEpochMs))
                        // After a rotation, the listener from the controller supplier, if present,
                        // has its needs-app state cleared.
                        val listener = handler.controller.invoke() as SyncListener?
                        if (listener != null) {
                            listener.clearNeedsApp()
                        }
                    }
                    // Every branch with a session ends in handleRecoveryResult, with a payload
                    // type matching the poll result.
                    handler.handleRecoveryResult(request, session, PollPayload(response.identity), response)
                } else if (result is Failed) {
                    handler.handleRecoveryResult(request, session, NetworkFailure(result.error), result.detail)
                } else {
                    // NotModified and Skipped carry no payload, and any other result type throws.
                    if (result !is NotModified && result !is Skipped) {
                        throw UnexpectedCaseException(0)
                    }
                    handler.handleRecoveryResult(request, session, NoPayload, null)
                }
                Unit
            }
            else -> {
                // Reached for any kind outside 0 to 13.
                val flag = first as CompletionFlag
                val manager = second as ConnectivityManager
                val callback = third as ConnectivityCallback
                // The network callback is unregistered only once the flag is done; otherwise it
                // stays registered.
                if (flag.done) {
                    WorkLogger.get()
                    manager.unregisterNetworkCallback(callback)
                }
                Unit
            }
        }
    }
}
