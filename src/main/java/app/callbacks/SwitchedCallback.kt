@file:Suppress("INVISIBLE_REFERENCE")

package app.callbacks

import android.app.PendingIntent
import android.app.assist.AssistStructure
import android.bluetooth.BluetoothAdapter
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.Window
import android.content.Intent
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import com.landevan.pro.callnative.ArxRingActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.gson.reflect.TypeToken
import com.posthog.internal.PostHogFlagsRequest
import java.io.OutputStream
import java.io.Serializable
import java.util.concurrent.CancellationException
import app.audio.player.AudioEngine
import app.audio.player.ResultFunction as CallbackDispatcher
import app.audio.player.PostedCallback
import app.autofill.AutofillHelper
import app.autofill.FieldKind
import app.background.TaskHolder
import app.background.tasks.TaskLambda
import app.bluetooth.BluetoothPermissions
import app.bluetooth.endpoints.EndpointRef
import app.call2.CallLookupResult
import app.call2.CallManager
import app.call2.activeCalls
import app.call2.clearCall
import app.call2.registry
import app.call2.ringTimers
import app.call2.cancel
import app.results.ResultCallback
import app.share2.items
import app.call.CallHandler
import app.call.routeResultToResponse
import app.calls.notify.CallPhase
import app.calls.notify.PresentationMode
import app.calls.notify.RingRecord
import app.calls.notify.SessionSource
import app.clipboard.ClipboardTask
import app.collections.GrowableList
import app.composable.ComposableContent
import app.composition.CompositionRunner
import app.composition.CompositionTracker
import app.composition.RunnerState
import app.contenttype.ContentTypeProvider
import app.core2.CompletionFlag
import app.core2.ResultHolder
import app.credential.intent.SignInIntentController
import app.credential.signin.BeginSignInController
import app.credential.signin.ControllerErrorCallback
import app.events.RequestEvent
import flutter.imagepicker.ShareFileProcessor
import app.grid.GridDefaults
import app.grid.GridScope
import app.grid.content.GridIntervalContent
import app.grid.intervals.IntervalEntry
import app.gridkeys.ItemKeyProvider
import app.handlers.PendingHandler
import app.keys.KeyFactory
import app.listeners.AudioRequest
import app.logging.LogHelper
import app.messaging.CallbackRef
import app.messaging.CompletionCallback
import app.mtls.ControlSession
import app.mtls.RecoveryToken
import app.mtls.TokenStore
import app.playback.CallOutcome
import app.telecom.TelecomAddResult as PlayRequest
import app.telecom.TelecomEndpoint
import app.recovery.RecoverySchedulerState
import app.replay.DrawSnapshotTask
import app.replay.LayoutListener
import app.replay.ReplayState
import app.replay.draw.DrawListener
import app.replay.draw.DrawListenerHolder
import app.replay.draw.DrawListenerState
import app.zenrabex.AndroidZenraBex
import app.call3.HoldEndReason
import app.call3.NativeInput
import app.call3.PushEvent
import app.call3.PushRejectReason
import app.call3.RingLedgerEntry
import app.share2.ShareUiState
import app.share.grid.ShareItemContent
import app.credential.flow.CredentialRequestUtils
import app.shared.DrawCallbackAdapter
import app.snapshot.ReadRecorder
import app.support.ParticipantMapper
import app.surveys.SurveyCloseEvent
import app.surveys.SurveyKeyFn
import app.tasks.TaskRunnable
import app.telemetry.KillSwitchSettings
import app.telemetry.PushSubscriptionManager
import app.telemetry.PushSubscriptionState
import app.telemetry.PushUnregisterRequest
import app.telemetry.logs.LogRecord
import app.text.MessageFormatter
import app.tunnel.AnswerOutcome
import app.tunnel.DelayedCancelTask
import app.tunnel.VpnTunnelBridge
import app.util.ContextHolder
import app.util.GsonHolder
import app.views.ViewUtils

/**
 * Dispatches a callback by [kind]; [primary] and [secondary] are the captured values.
 */
@Suppress("UNCHECKED_CAST", "CheckResult", "UNUSED_VALUE", "UNUSED_VARIABLE", "USELESS_CAST", "USELESS_IS_CHECK")
class SwitchedCallback(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) : Function1<Any?, Any?> {

    // The first argument is not stored.
    constructor(ignored: Any?, primary: Any?, secondary: Serializable?, kind: Int) : this(kind, primary, secondary)

    /**
     * Kind 28 is fixed and the flag is not stored.
     */
    constructor(state: PushSubscriptionState, request: PushUnregisterRequest, flag: Boolean) : this(28, state, request)

    /**
     * The captured values and p1 are cast per kind. A value of the wrong type throws
     * ClassCastException, and any kind not listed goes to the Bluetooth lookup.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val federationExecutor = primary as java.util.concurrent.Executor
                val req = secondary as AudioRequest
                val event = p1 as RequestEvent
                federationExecutor.execute(
                    DispatchTask(req, event, 0)
                )
                return Unit
            }

            1 -> {
                val signal = primary as CancellationSignal
                val t = secondary as BeginSignInController
                val ctx = t.context
                val entry = p1 as BeginSignInResult
                // The sign-in UI is never launched once the request is cancelled.
                if (CredentialRequestUtils.isCancelled(signal)) return Unit
                val intent = Intent(ctx, HiddenActivity::class.java)
                ActivityRequestHolder.put(t.resultReceiver, intent, "BEGIN_SIGN_IN")
                intent.putExtra("EXTRA_FLOW_PENDING_INTENT", entry.pendingIntent)
                try {
                    ctx.startActivity(intent)
                } catch (_: Exception) {
                    val onResultOrException = ControllerErrorCallback(t, 0)
                    // Cancellation is checked again, so a launch failure after cancellation
                    // reports no error.
                    if (!CredentialRequestUtils.isCancelled(signal)) {
                        onResultOrException.invoke()
                    }
                }
                return Unit
            }

            2 -> {
                val signal = primary as CancellationSignal
                val t = secondary as SignInIntentController
                val ctx = t.context
                val pendingIntent = p1 as PendingIntent
                // The sign-in UI is never launched once the request is cancelled.
                if (CredentialRequestUtils.isCancelled(signal)) return Unit
                val hiddenAct = Intent(ctx, HiddenActivity::class.java)
                ActivityRequestHolder.put(t.resultReceiver, hiddenAct, "SIGN_IN_INTENT")
                hiddenAct.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent)
                try {
                    ctx.startActivity(hiddenAct)
                } catch (_: Exception) {
                    val onResultOrException = ControllerErrorCallback(t, 2)
                    // Cancellation is checked again, so a launch failure after cancellation
                    // reports no error.
                    if (!CredentialRequestUtils.isCancelled(signal)) {
                        onResultOrException.invoke()
                    }
                }
                return Unit
            }

            3 -> {
                val this_ = primary as AudioEngine
                val focusReq = secondary as CallbackDispatcher
                val result = p1 as Result<Any?>
                this_.mainHandler.post(PostedCallback(5, focusReq, result))
                return Unit
            }

            4 -> {
                val acc = primary as ResultHolder<Any?>
                val lastLabelRef = secondary as ResultHolder<Any?>
                val viewNode = p1 as AssistStructure.ViewNode

                // Text of EMAIL / USERNAME fields: the autofill value first, else the node text
                val autofillValue = viewNode.autofillValue
                val typedText = if (autofillValue != null && autofillValue.isText) {
                    autofillValue.textValue?.toString()?.trim() ?: ""
                } else ""
                // Blank text counts as missing after trimming. A node with neither value is
                // skipped before it is classified.
                val label = typedText.ifEmpty { viewNode.text?.toString()?.trim() ?: "" }
                if (label.isEmpty()) return Unit

                when (AutofillHelper.classify(viewNode, true)) {
                    // Each email field overwrites the previous one, so the last email found wins.
                    FieldKind.EMAIL -> acc.value = label
                    FieldKind.USERNAME -> {
                        // Unlike email, the first username found is kept.
                        if (lastLabelRef.value == null) lastLabelRef.value = label
                    }

                    FieldKind.PASSWORD, null -> Unit
                }
                return Unit
            }

            5 -> {
                val complete = primary as CompositionTracker
                val commit = secondary as ReadRecorder?
                complete.recordRead(p1)
                commit?.record(p1)
                return Unit
            }

            6 -> {
                val i = primary as CompositionRunner
                val closeCause = secondary as Throwable?
                val throwable = p1 as Throwable?
                val lock = i.stateLock
                synchronized(lock) {
                    var cause: Throwable? = null
                    if (closeCause != null) {
                        // The close cause wins. The callback's throwable is kept only as a
                        // suppressed exception, and never when it is a CancellationException. With
                        // no close cause, closeCause is set to null even if a throwable arrived.
                        if (throwable != null && throwable !is CancellationException) {
                            closeCause.addSuppressed(throwable)
                        }
                        cause = closeCause
                    }
                    // The cause and the ShutDown state are written under the same lock, so a
                    // reader holding stateLock never sees one without the other.
                    i.closeCause = cause
                    i.state.update(RunnerState.ShutDown)
                }
                return Unit
            }

            7 -> {
                val cb = primary as ResultCallback
                val this_ = secondary as CallHandler
                val lookup = p1 as CallLookupResult
                val response = this_.routeResultToResponse(lookup)
                cb.invoke(response)
                return Unit
            }

            8 -> {
                val cb = primary as ResultCallback
                val this_ = secondary as CallHandler
                val result = p1 as CallLookupResult
                val response = this_.routeResultToResponse(result)
                cb.invoke(response)
                return Unit
            }

            9 -> {
                val this_ = primary as ArxRingActivity
                val incomingId = secondary as String
                val rec = p1 as RingRecord?
                if (incomingId == this_.callId && !this_.isFinishing) {
                    // A missing record or any phase but RINGING closes the ring screen.
                    if (rec == null || rec.phase != CallPhase.RINGING) {
                        this_.finish()
                    } else {
                        this_.showRecord(rec)
                    }
                }
                return Unit
            }

            10 -> {
                val networkBound = primary as AndroidZenraBex?
                val buildFacts = secondary as (AndroidZenraBex) -> AndroidZenraBex
                val entry = p1 as RingLedgerEntry
                // Facts bound from the network win. buildFacts runs only when the entry already
                // has facts, and otherwise androidFacts stays null.
                val bound = networkBound ?: entry.android?.let(buildFacts)
                return entry.copy(android = bound)
            }

            11 -> {
                val source = primary as SessionSource
                val mode = secondary as PresentationMode?
                val f = p1 as AndroidZenraBex
                val platform = source.wire
                // A non-null mode decides the disposition. Otherwise the existing disposition is
                // kept.
                val disposition = mode?.wire ?: f.surfaceDetail
                return f.copy(serviceStart = platform, surfaceDetail = disposition)
            }

            12 -> {
                val callId = primary as String
                val notify = secondary as (Any?, Any?) -> Any?
                val req = p1 as PlayRequest
                // Any outcome other than OK removes the call from the registry, ring timers and
                // active calls before the caller is notified.
                if (req.outcome != CallOutcome.OK) {
                    val registry = CallManager.registry
                    synchronized(registry.lock) {
                        registry.entries.remove(callId)
                    }
                    CallManager.ringTimers.cancel(callId)
                    CallManager.activeCalls.remove(callId)
                    CallManager.clearCall(callId)
                }
                // The caller is notified for every outcome, after any cleanup.
                notify(req.outcome, req.platformCode)
                return Unit
            }

            13 -> {
                val historyId = primary as String
                val reason = secondary as PushRejectReason
                val expiresAt = p1 as Long
                // expiresAt is used as the tiebreaker. The uptime timestamp does not jump with
                // wall-clock changes, and the wall-clock time is kept separately.
                return NativeInput(
                    seq = expiresAt,
                    uptimeMs = SystemClock.uptimeMillis(),
                    wallMs = System.currentTimeMillis(),
                    kind = PushEvent.PUSH_REJECTED,
                    callId = historyId,
                    rejectReason = reason
                )
            }

            14 -> {
                val historyId = primary as String
                val reason = secondary as HoldEndReason
                val expiresAt = p1 as Long
                // expiresAt is used as the tiebreaker. The uptime timestamp does not jump with
                // wall-clock changes, and the wall-clock time is kept separately.
                return NativeInput(
                    seq = expiresAt,
                    uptimeMs = SystemClock.uptimeMillis(),
                    wallMs = System.currentTimeMillis(),
                    kind = PushEvent.CANCEL_PUSH,
                    callId = historyId,
                    cancelReason = reason
                )
            }

            15 -> {
                val participants = primary as ArrayList<TelecomEndpoint>
                val historyId = secondary as String
                val lastState = p1 as NativeInput
                // Every other field of the last state is kept. Only the remote parties and
                // partyHistoryId are replaced.
                return lastState.copy(
                    endpoints = ParticipantMapper.toParticipants(
                        historyId,
                        participants
                    ), currentEndpointId = historyId
                )
            }

            16 -> {
                val post = primary as Handler
                val r = secondary as CallbackRef
                val id = p1 as String
                post.post(PendingHandler(r, id, 1))
                return Unit
            }

            17 -> {
                val binding = primary as TaskHolder
                val outerMainHandler = secondary as ClipboardTask
                // The clipboard task is removed only if it is still pending on that handler.
                binding.handler.removeCallbacks(outerMainHandler)
                return Unit
            }

            18 -> {
                val cur = primary as ReplayState
                val replay = cur.config
                val layout = secondary as Window
                val trigger = p1 as View
                try {
                    val attachState = DrawListenerHolder()
                    val mainHandler = cur.mainHandler
                    val dateProvider = replay.dateProvider
                    val attachCallback = DrawCallbackAdapter(cur, trigger, attachState, 8)
                    val drawRunnable = DrawSnapshotTask(cur, attachState, trigger, layout)
                    val dl = DrawListener(
                        trigger,
                        mainHandler,
                        dateProvider,
                        attachCallback,
                        drawRunnable
                    )
                    // The draw listener is added only to an attached view. The global layout
                    // listener is added in every case.
                    if (ViewUtils.isAttached(trigger)) {
                        trigger.viewTreeObserver?.addOnDrawListener(dl)
                    }
                    val gl = LayoutListener(attachState, 0)
                    trigger.viewTreeObserver?.addOnGlobalLayoutListener(gl)
                    // The entry is keyed by the view, so a second call for the same view replaces
                    // the stored listeners. Listeners already added are not removed here.
                    cur.trackedViews.put(
                        trigger,
                        DrawListenerState(dl, gl, attachState)
                    )
                } catch (t: Throwable) {
                    // Any failure is logged and swallowed, so setup errors never reach the caller.
                    LogHelper.logFailure("Session Replay onDecorViewReady failed: ", t, '.', replay.logger)
                }
                return Unit
            }

            19 -> {
                val this_ = primary as ShareUiState
                val header = secondary as (Any?) -> Any?
                val groups = p1 as GridScope
                val items = this_.items
                val keyFactory = KeyFactory(16)
                val count = items.size
                val key = ItemKeyProvider(16, keyFactory, items)
                val contentType = ContentTypeProvider(items, 17)
                val itemContent = ShareItemContent(items, this_, header)
                val content = ComposableContent(699646206, true, itemContent)
                val intervals = groups.intervals
                val interval = GridIntervalContent(key, GridDefaults.defaultSpan, contentType, content)
                // The size is checked after the providers are built, but before anything is added.
                // A zero count adds no entry and leaves totalSize unchanged.
                if (count < 0) {
                    val message = MessageFormatter.withValue(count, "size should be >=0, but was ")
                    throw IllegalArgumentException(message.toString())
                }
                if (count != 0) {
                    // Each entry starts at the previous totalSize. With totalSize 5 and count 3,
                    // the entry covers 5 to 7 and totalSize becomes 8.
                    val entry = IntervalEntry(intervals.totalSize, count, interval)
                    intervals.totalSize += count
                    (intervals.entries as GrowableList).add(entry)
                }
                return Unit
            }

            20 -> {
                val this_ = primary as SurveyCloseEvent
                val h = secondary as SurveyKeyFn
                val survey = this_.survey
                val userResponse = h.identity?.currentId()
                // Every check and state change below happens under surveyLock. The early returns
                // exit invoke from inside the block, so they also skip sendEvent and the thread
                // start further down.
                val nonAnswerableSurveyDispatcher = synchronized(h.surveyLock) {
                    if (!h.isActiveSurvey(survey.id, this_.displayId)) {
                        h.config.logger.log("[Surveys] Received a close event for a non-active survey")
                        return Unit
                    }
                    // A close from another generation, or arriving while nothing is showing, goes
                    // ahead only when canClose accepts it.
                    if ((this_.generation != h.displayState.generation || !h.surveyShowing) && !h.canClose(this_)) {
                        return Unit
                    }
                    h.displayState.remove(survey)
                    // The generation is compared again after remove(). If it changed, the active
                    // survey and pending responses stay as they are.
                    if (this_.generation != h.displayState.generation) {
                        return Unit
                    }
                    // The pending responses are copied before clear(), so the closed event still
                    // carries them.
                    val unshownSurveys = h.pendingResponses.toMap()
                    val isAnySurveyShowing = h.surveyShowing
                    h.activeSurvey = null
                    h.surveyShowing = false
                    h.pendingResponses.clear()
                    h.onSurveyClosed(survey)
                    // A closed event is built only when no survey was showing at close time.
                    // Otherwise the dispatcher value is null and nothing is sent.
                    if (isAnySurveyShowing) {
                        null
                    } else {
                        SurveyKeyFn.buildClosedEvent(this_, unshownSurveys, userResponse)
                    }
                }
                // The event is sent after the lock is released.
                if (nonAnswerableSurveyDispatcher != null) {
                    h.sendEvent(nonAnswerableSurveyDispatcher)
                }
                java.lang.Thread(TaskRunnable(h, 14)).start()
                return Unit
            }

            21 -> {
                val done = primary as CompletionFlag
                val cb = secondary as SwitchedCallback
                val answer = p1 as AnswerOutcome
                // Only the first call forwards the answer. Later calls return without invoking cb.
                if (!done.done) {
                    done.done = true
                    cb.invoke(answer)
                }
                return Unit
            }

            22 -> {
                val vpnTunnelBridge = primary as VpnTunnelBridge
                val pipMode = secondary as CompletionCallback
                val res = p1 as AnswerOutcome
                val task = DelayedCancelTask(1, res, pipMode)
                // On the main thread the task runs inline. Otherwise it is posted to the bridge's
                // handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run()
                } else vpnTunnelBridge.handler.post(task)
                return Unit
            }

            23 -> {
                val recoveryScheduler = primary as RecoverySchedulerState
                // A null session stays null. Otherwise both fields are overwritten, and
                // reconnectDelayMs may become null.
                val sessionLoopAction = secondary as Long?
                val s = p1 as ControlSession?
                return s?.copy(scheduler = recoveryScheduler, lastHealthyEpochMs = sessionLoopAction)
            }

            24 -> {
                val token = primary as RecoveryToken
                val connectionLost = secondary as ResultHolder<Any?>
                val s = p1 as ControlSession?
                if (s == null) return null
                val persisted = TokenStore.resolveToken(s, token)
                // The token counts as lost only when the store kept this token's key and its
                // generation differs from the confirmed one, or when nothing is confirmed yet.
                if (persisted?.value == token.value) {
                    val current = s.recovery
                    // The `!!` relies on the key match above.
                    if (current == null || persisted!!.expiresAtEpochMs != current.expiresAtEpochMs) {
                        connectionLost.value = token
                    }
                }
                // The session's recoveryToken is always replaced with whatever persistRequest
                // returned, including null.
                return s.copy(recovery = persisted)
            }

            25 -> {
                val sdkPayload = primary as PushSubscriptionManager
                val resource = secondary as Lazy<Map<String, Any?>>
                val records = p1 as List<LogRecord>
                val result = resource.value
                val telemetryName = sdkPayload.config.sdkName
                val telemetryVersion = sdkPayload.config.sdkVersion
                // The lazy resource map is copied, so it is never mutated. The sdk name and
                // version overwrite any resource attributes with the same keys.
                val resourceAttrs = result.toMutableMap()
                resourceAttrs["telemetry.sdk.name"] = telemetryName
                resourceAttrs["telemetry.sdk.version"] = telemetryVersion
                val logRecordsJson = records.map { event ->
                    val baseAttrs = mutableMapOf<String, Any?>()
                    event.distinctId?.let { baseAttrs["posthogDistinctId"] = it }
                    event.sessionId?.let { baseAttrs["sessionId"] = it }
                    event.screenName?.let { baseAttrs["screen.name"] = it }
                    event.appState?.let { baseAttrs["app.state"] = it }
                    if (event.featureFlags.isNotEmpty()) baseAttrs["feature_flags"] = event.featureFlags
                    // Event attributes are added last, so they override distinctId, sessionId,
                    // screen name, app state or feature flags under the same key.
                    baseAttrs.putAll(event.attributes)
                    LinkedHashMap<String, Any?>().apply {
                        put("timeUnixNano", event.timeUnixNano)
                        put("observedTimeUnixNano", event.observedTimeUnixNano)
                        put("severityNumber", event.severity.number())
                        put("severityText", event.severity.text())
                        put("body", mapOf("stringValue" to event.body))
                        // Null fields and an empty attribute map are left out of the record rather
                        // than sent as nulls.
                        if (baseAttrs.isNotEmpty()) {
                            put("attributes", GsonHolder.toAttributes(baseAttrs))
                        }
                        event.traceId?.let { put("traceId", it) }
                        event.spanId?.let { put("spanId", it) }
                        event.flags?.let { put("flags", it.toInt()) }
                    }
                }
                // This is the OpenTelemetry JSON logs layout: one resource with one scope, whose
                // name and version are the sdk's, holding every record of this batch.
                val payload = mapOf(
                    "resourceLogs" to listOf(
                        mapOf(
                            "resource" to mapOf("attributes" to GsonHolder.toAttributes(resourceAttrs)),
                            "scopeLogs" to listOf(
                                mapOf(
                                    "scope" to mapOf(
                                        "name" to telemetryName,
                                        "version" to telemetryVersion
                                    ),
                                    "logRecords" to logRecordsJson
                                )
                            )
                        )
                    )
                )
                val logsUrl = sdkPayload.baseUrl() + "/i/v1/logs?token=" + sdkPayload.config.apiKey
                sdkPayload.execute(sdkPayload.buildRequest(logsUrl, "POST", TaskLambda(sdkPayload, payload, logsUrl, 13)), false)
                return Unit
            }

            26 -> {
                val sdkPayload = primary as PushSubscriptionManager
                val result = secondary as List<Any?>
                val stream = p1 as OutputStream
                val serializer = sdkPayload.config.serializer()
                val writer = stream.bufferedWriter(Charsets.UTF_8)
                // The TypeToken keeps the generic list type for Gson.
                serializer.gson.toJson(result, object : TypeToken<List<Any?>>() {}.type, writer)
                // The writer is flushed so buffered bytes reach the stream. It is not closed, so
                // closing the stream stays with the caller.
                writer.flush()
                return Unit
            }

            27 -> {
                val sdkPayload = primary as PushSubscriptionManager
                val reportEvent = secondary as PostHogFlagsRequest
                val stream = p1 as OutputStream
                val serializer = sdkPayload.config.serializer()
                val writer = stream.bufferedWriter(Charsets.UTF_8)
                serializer.gson.toJson(
                    reportEvent,
                    object : TypeToken<PostHogFlagsRequest>() {}.type,
                    writer
                )
                // The writer is flushed so buffered bytes reach the stream. It is not closed, so
                // closing the stream stays with the caller.
                writer.flush()
                return Unit
            }

            28 -> {
                val self = primary as PushSubscriptionState
                val request = secondary as PushUnregisterRequest
                val result = p1 as String?
                if (self.closed) return Unit
                // A reply for any request other than the current pending unregister is stale and
                // is ignored, so an older callback cannot clear a newer intent.
                if (self.pendingUnregister() != request) return Unit

                // Same distinctId and appId as the current registration: only the intent is cleared.
                val rec = self.currentRegistration()
                // The device is still registered under the same distinctId and appId, so sending a
                // DELETE would remove the live registration. Only the intent is cleared.
                if (rec != null &&
                    request.distinctId() == self.client.identity.distinctId() &&
                    request.appId() == rec.appId()
                ) {
                    self.clearUnregisterIntent(request)
                    return Unit
                }

                try {
                    self.api.sendPushToken(
                        "DELETE",
                        request.distinctId(),
                        request.deviceToken(),
                        request.appId(),
                        result
                    )
                    self.clearUnregisterIntent(request)
                    self.config.logger
                        .log("Push notification token unregistered successfully.")
                } catch (throwable: Throwable) {
                    // Only a KillSwitchSettings carries a status code. Any other throwable keeps
                    // the intent. A KillSwitchSettings whose status is null is not kept by this
                    // rule and falls to the dropping branch.
                    val statusCode =
                        (throwable as? KillSwitchSettings)?.statusCode
                    // No status, 429 and 5xx are retried later.
                    val shouldKeepIntent = throwable !is KillSwitchSettings ||
                            statusCode == 429 ||
                            (statusCode != null && statusCode >= 500 && statusCode < 600)
                    // Order matters. 429 and 5xx match the first branch, so the 401 branch only
                    // ever sees a KillSwitchSettings with status 401. Every other status, such as
                    // 400 or 404, clears the intent and is not retried.
                    when {
                        shouldKeepIntent -> {
                            self.config.logger
                                .log("Push unregister failed: $throwable. Will retry on flush/next launch.")
                        }

                        statusCode == 401 -> {
                            self.config.logger
                                .log("Push unregister failed (401): $throwable. Keeping intent for next launch.")
                        }

                        else -> {
                            self.clearUnregisterIntent(request)
                            self.config.logger
                                .log("Push unregister failed (status ${statusCode ?: "none"}): $throwable. Dropping (best-effort).")
                        }
                    }
                }
                return Unit
            }

            else -> {
                val shareFileProcessor = primary as ShareFileProcessor
                val adapter = secondary as BluetoothAdapter
                val target = p1 as EndpointRef
                val context = shareFileProcessor.context
                val logTag = BluetoothPermissions.LOG_TAG
                // Without Bluetooth permission the result is null. With permission it is the first
                // bonded device whose name equals the target's, or null if none matches.
                return if (ContextHolder.hasBluetoothPermission(context)) {
                    adapter.bondedDevices.firstOrNull { it.name == target.name }
                } else null
            }
        }
    }
}
