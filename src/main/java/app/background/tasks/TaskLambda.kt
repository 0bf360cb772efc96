/*
 * Bundles many unrelated single-argument callbacks into one class that picks its behaviour from an
 * integer case number. The cases cover autofill field sorting, telecom call-add outcomes,
 * ring-record updates, batched contact queries, saved-state registration, streaming file
 * encryption, survey and batch serialization, push-subscription sending and VPN consent. Each
 * instance holds up to three captured values whose real types depend on caseId; invoke casts them
 * and its argument back to those types, so a mismatched pairing fails with a ClassCastException
 * only when invoked. Several cases return a new value, while the rest return Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.background.tasks

import android.app.assist.AssistStructure
import android.content.ContentResolver
import android.os.SystemClock
import android.provider.ContactsContract
import android.view.autofill.AutofillId
import app.autofill.AutofillHelper
import app.autofill.FieldKind
import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call2.CallRemoveSuspend
import app.call2.CallSessionMap
import app.call2.registry
import app.call2.StartupFlowSuspend
import app.call3.ActionOrigin
import app.call3.HoldResult
import app.call3.NativeInput
import app.call3.PushEvent
import app.call3.ReportOutcome
import app.callscope.CallScope
import app.calls.notify.FullScreenResult
import app.calls.notify.PresentationMode
import app.calls.notify.RingNotificationPlan
import app.calls.notify.RingRecord
import app.channel.MethodResult
import app.contacts.Account
import app.core2.ResultHolder
import app.media.MediaFormatBuilder
import app.mtls.ControlSession
import app.mtls.MtlsIdentity
import app.mtls.RecoveryToken
import app.mtls.TokenStore
import app.network.ApiClient
import app.network.CallDisplay
import app.network.PushSubscription
import app.network.PushSubscriptionManager
import app.requests.ChannelRequest
import app.savedstate.KeyedStateHolder
import app.savedstate.StateEntry
import app.savedstate.StateEntryDisposer
import app.surveys.CaptureEvent
import app.surveys.SurveyDisplayRequest
import app.surveys.SurveyKeyFn
import app.telecom.ActionResult
import app.telecom.LaunchState
import app.telecom.OverrideKind
import app.telecom.TelecomAddFailed
import app.telecom.TelecomAddOk
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.TunnelException
import app.vpn.PlacementServicePort as TinkRequestHolder
import app.vpn.VpnRequest
import com.google.crypto.tink.internal.u_2
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.posthog.android.surveys.SurveyProgress
import com.posthog.internal.PostHogBatchEvent
import com.posthog.surveys.PostHogDisplaySurvey
import crypto.gcm.AesGcmStream
import kotlinx.coroutines.launch
import plugin.channel.getLongOrNull
import plugin.channel.getStringOrNull
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Type
import java.nio.charset.Charset

/**
 * Single-argument callback whose behaviour is selected by [caseId]; the captured values
 * are passed in through [capture1], [capture2] and [capture3].
 */
@Suppress("UNCHECKED_CAST")
class TaskLambda(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val caseId: Int,
) : (Any?) -> Any? {
    /**
     * Builds the case-12 callback: the scope, formats and token become the three captures, and the
     * store argument is not kept.
     */
    constructor(scope: KeyScope, formats: MediaFormatBuilder, store: TokenStore, token: RecoveryToken) : this(scope, formats, token, 12)


    /**
     * Dispatches on caseId; any value outside 0 to 15, including negatives, falls to the final
     * VPN-consent branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val owner = capture1 as CardDensity
                val request = capture2 as ChannelRequest
                val result = capture3 as MethodResult
                // If the owner has no handler, the non-null assertion throws before result.success
                // runs, so the channel call gets no reply.
                val handler = owner.handler; handler!!.handle(request); result.success(null)
            }
            1 -> {
                val candidateIds = capture1 as ArrayList<AutofillId>
                val firstPasswordRef = capture2 as ResultHolder<AutofillId?>
                val passwordIds = capture3 as ArrayList<AutofillId>
                // Runs once per view node during a structure walk, accumulating into the three
                // captured collections across calls.
                val node = p1 as AssistStructure.ViewNode
                // Nodes without an autofill id cannot be filled, so they return early and touch no
                // list.
                val autofillId = node.autofillId ?: return Unit
                // Each node is classified twice with different flags, so the same id can end up in
                // both candidateIds and passwordIds.
                when (AutofillHelper.classify(node, isUsernameCandidate = true)) {
                    FieldKind.USERNAME, FieldKind.EMAIL -> candidateIds.add(autofillId)
                    FieldKind.PASSWORD ->
                        if (firstPasswordRef.value == null) firstPasswordRef.value = autofillId
                    null -> {}
                }
                if (AutofillHelper.classify(node, isUsernameCandidate = false) == FieldKind.PASSWORD)
                    passwordIds.add(autofillId)
            }
            2 -> {
                val sessions = capture1 as CallSessionMap
                val callId = capture2 as String
                val callback = capture3 as Function1<Any?, Any?>
                val scope = p1 as CallScope
                // The scope is stored under callId before the lock is taken, so it is recorded
                // whatever the add outcome.
                sessions.scopes[callId] = scope
                val registry = CallManager.registry
                // The outcome is decided and applied under the registry lock, so reading the entry
                // and consuming its pending code and signal happen together for any code that
                // takes the same lock.
                val outcome = synchronized(registry.lock) {
                    val entry = registry.entries[callId]
                    // Three cases: an entry with no failure code gives TelecomAddOk, an entry with
                    // a failure code fails with that code, and no entry fails with a mapped code.
                    val known = if (entry != null) 1 else 0
                    val failureCode = entry?.failureCode
                    val result = if (known != 0) {
                        if (failureCode != null) TelecomAddFailed(failureCode) else TelecomAddOk
                    } else {
                        // The cause is fixed here, so the mapping always yields code 1 for an
                        // unknown call id.
                        val cause = LaunchState.ADD_TIMED_OUT
                        val code = when (cause) {
                            LaunchState.DECLINE -> 6
                            LaunchState.RING_BACKSTOP -> 5
                            LaunchState.ANSWER_BACKSTOP,
                            LaunchState.ADD_TIMED_OUT -> 1
                        }
                        TelecomAddFailed(code)
                    }
                    when (result) {
                        is TelecomAddOk -> {
                            // Safe to assert non-null, because TelecomAddOk is only produced when
                            // an entry exists.
                            entry!!.added = true
                            val pendingCode = entry.pendingCode
                            // A code and a signal buffered before the add completed are delivered
                            // now, then cleared so they are not delivered twice.
                            if (pendingCode != null) CallNativeHelper.deliverCode(pendingCode.toInt(), callId)
                            if (entry.pendingSignal) CallNativeHelper.deliverSignal(callId)
                            entry.pendingCode = null
                            entry.pendingSignal = false
                        }
                        is TelecomAddFailed -> {
                            if (entry == null) {
                                // An unknown call id is remembered in failedCallIds, since there
                                // is no entry to mark.
                                registry.failedCallIds.add(callId)
                            } else {
                                // The entry is marked failed and its buffered code and signal are
                                // dropped, so nothing queued for this call is delivered
                                // afterwards.
                                entry.failed = true
                                entry.failureCode = null
                                entry.pendingCode = null
                                entry.pendingSignal = false
                            }
                            // The failure reaches the native side here with its code, for example
                            // 1 for an unknown id.
                            CallNativeHelper.reportFailure(result.code, callId)
                        }
                    }
                    result
                }
                val failed = outcome is TelecomAddFailed
                // The watchdog for this call is cleared only on success; a failed add leaves it in
                // place.
                if (!failed) CallManager.watchdog.clear(callId)
                // The callback receives OK in both branches; the failure itself was already
                // reported through reportFailure.
                if (failed) callback.invoke(ActionResult(OverrideKind.OK, null))
                else {
                    // On success, two coroutines are started in the call's scope and their jobs
                    // are stored under callId, replacing any earlier list for that id.
                    sessions.jobs[callId] = listOf(
                        scope.launch(block = StartupFlowSuspend(scope, sessions, callId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit),
                        scope.launch(block = CallRemoveSuspend(scope, callId, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    )
                    callback.invoke(ActionResult(OverrideKind.OK, null))
                }
            }
            3 -> {
                val planRef = capture1 as ResultHolder<RingNotificationPlan>
                val modeRef = capture2 as ResultHolder<PresentationMode>
                val fullScreenRef = capture3 as ResultHolder<FullScreenResult>
                val record = p1 as RingRecord
                // The holders are read when this runs, not when the callback was built, so the
                // copy uses whatever was last stored in them.
                return record.copy(
                    plan = planRef.value,
                    surface = modeRef.value,
                    serviceStart = fullScreenRef.value
                )
            }
            4 -> {
                val plan = capture1 as RingNotificationPlan
                val mode = capture2 as PresentationMode
                val fullScreen = capture3 as FullScreenResult
                val record = p1 as RingRecord
                // Unlike case 3, these values were fixed when the callback was created.
                return record.copy(plan = plan, surface = mode, serviceStart = fullScreen)
            }
            5 -> {
                val kind = capture1 as OverrideKind
                val code = capture2 as Int?
                val callId = capture3 as String
                // The argument supplies the event timestamp, while uptime and wall-clock time are
                // both sampled at the moment of the call.
                val timestamp = p1 as Long
                val uptimeMillis = SystemClock.uptimeMillis()
                val currentTimeMillis = System.currentTimeMillis()
                val event = PushEvent.REPORT_RESULT
                val reportOutcome = ReportOutcome.TELECOM_FAILED
                val resultName = kind.wireName()
                // The optional code is widened to Long, and null stays null; the override kind's
                // wire name fills errorDomain.
                val codeValue = if (code != null) code.toLong() else null
                return NativeInput(timestamp, uptimeMillis, currentTimeMillis,
                    event, callId, reportOutcome = reportOutcome, errorCode = codeValue, errorDomain = resultName)
            }
            6 -> {
                val account = capture1 as Account
                val contentResolver = capture2 as ContentResolver
                val contactIdSet = capture3 as LinkedHashSet<String>
                val batch = p1 as List<String>
                // One query per batch, with one placeholder per id; a batch of three gives
                // "contact_id IN (?,?,?)" and args [type, name, id1, id2, id3].
                val selectionParts = arrayListOf(
                    "account_type = ?",
                    "account_name = ?",
                    "contact_id IN (" + batch.joinToString(",") { "?" } + ")"
                )
                val args = arrayListOf(account.type, account.name)
                args.addAll(batch)
                val uri = ContactsContract.RawContacts.CONTENT_URI
                // A null cursor leaves the shared set unchanged.
                val cursor = contentResolver.query(
                    uri, arrayOf("contact_id"), selectionParts.joinToString(" AND "),
                    args.toTypedArray(), null
                )
                val contactIds = cursor?.use { rows ->
                    val values: List<String?> = if (!rows.moveToFirst()) {
                        emptyList()
                    } else {
                        buildList {
                            do {
                                add(rows.getStringOrNull("contact_id"))
                            } while (rows.moveToNext())
                        }
                    }
                    // Null ids are dropped and duplicates removed, with first-seen order kept by
                    // the set.
                    values.filterNotNull().toMutableSet().toList()
                }
                // Results accumulate into the shared set across batches, so an id found in several
                // batches is stored once.
                contactIdSet.addAll(contactIds ?: emptyList())
            }
            7 -> {
                val account = capture1 as Account
                val contentResolver = capture2 as ContentResolver
                val rawContactIds = capture3 as ArrayList<Long>
                val batch = p1 as List<String>
                val selectionParts = arrayListOf(
                    "account_type = ?",
                    "account_name = ?",
                    "contact_id IN (" + batch.joinToString(",") { "?" } + ")"
                )
                val args = arrayListOf(account.type, account.name)
                args.addAll(batch)
                val uri = ContactsContract.RawContacts.CONTENT_URI
                // Uses the same account and contact filter as case 6 but selects the raw contact
                // row id instead.
                val cursor = contentResolver.query(
                    uri, arrayOf("_id"), selectionParts.joinToString(" AND "),
                    args.toTypedArray(), null
                )
                val ids = cursor?.use { rows ->
                    val values: List<Long?> = if (!rows.moveToFirst()) {
                        emptyList()
                    } else {
                        buildList {
                            do {
                                add(rows.getLongOrNull("_id"))
                            } while (rows.moveToNext())
                        }
                    }
                    // Nulls are dropped but duplicates are not removed here; the target is a plain
                    // list.
                    values.filterNotNull()
                }
                // Ids from every batch are appended to the shared list, with nothing added when
                // the cursor is null.
                rawContactIds.addAll(ids ?: emptyList())
            }
            8 -> {
                val holder = capture1 as KeyedStateHolder
                val key = capture2
                val entry = capture3 as StateEntry
                val registries = holder.registries
                // A duplicate key is rejected before anything is changed, so the holder stays
                // consistent on failure.
                if (registries.contains(key)) throw IllegalArgumentException("Key $key was used multiple times ")
                // Any previously saved state for the key is discarded once a live entry is
                // registered for it.
                holder.savedStates.remove(key)
                registries.set(key, entry)
                // Returns a disposer bound to this holder, key and entry, which the caller keeps
                // to undo the registration.
                return StateEntryDisposer(holder, key, entry, 0)
            }
            9 -> {
                val code = capture1 as Int?
                val origin = capture2 as ActionOrigin
                val holdResult = capture3 as HoldResult
                val input = p1 as NativeInput
                // Only the error code and resume fields change; every other field of the input is
                // copied as is.
                return input.copy(
                    errorCode = if (code != null) code.toLong() else null,
                    resumeTrigger = origin, resumeOutcome = holdResult
                )
            }
            10 -> {
                // Encrypts the source file into the part file in 256 KiB chunks and returns the final tag.
                val key = capture1 as ByteArray
                val iv = capture2 as ByteArray
                val source = capture3 as File
                val part = p1 as File
                val cipherStream = AesGcmStream(key, iv)
                val hash = cipherStream.ghash
                val input = ByteArray(262_144)
                // The output buffer is 32 bytes larger than a chunk (262,176 − 262,144), leaving
                // room beyond the plaintext size for what update and doFinal write.
                val output = ByteArray(262_176)
                try {
                    FileInputStream(source).use { inStream ->
                        FileOutputStream(part).use { outStream ->
                            while (true) {
                                var filled = 0
                                var read: Int
                                // read may return fewer bytes than asked, so this loop keeps
                                // reading until the chunk is full or the stream ends.
                                while (filled < 262_144) {
                                    read = inStream.read(input, filled, 262_144 - filled)
                                    if (read < 0) break
                                    filled += read
                                }
                                // An empty chunk is skipped; for a 524,288-byte file the third
                                // pass reads 0 bytes and goes straight to doFinal.
                                if (filled > 0) {
                                    // The byte count is added before encrypting, so the length
                                    // recorded for the tag covers every plaintext byte.
                                    cipherStream.addLength(filled)
                                    val update = cipherStream.cipher.update(input, 0, filled, output, 0)
                                    // The hash is fed the ciphertext produced by this step, not
                                    // the plaintext.
                                    hash.update(update, output)
                                    outStream.write(output, 0, update)
                                }
                                // A short chunk means the end of the source was reached, so
                                // doFinal flushes the rest and the loop ends.
                                if (filled < 262_144) {
                                    val doFinal = cipherStream.cipher.doFinal(output, 0)
                                    hash.update(doFinal, output)
                                    outStream.write(output, 0, doFinal)
                                    break
                                }
                            }
                        }
                    }
                    // The tag is computed after both streams are closed, from the hash and the
                    // accumulated length.
                    return cipherStream.computeTag()
                } finally {
                    // Wiping and zeroing the input buffer happen even when reading or writing
                    // throws.
                    cipherStream.wipe()
                    input.fill(0)
                }
            }
            11 -> {
                val request = capture1 as SurveyDisplayRequest
                val surveys = capture2 as SurveyKeyFn
                val progress = capture3 as SurveyProgress
                val shownSurvey = p1 as PostHogDisplaySurvey
                val survey = request.survey
                // Only a show event for the requested survey is recorded; a mismatched id is just
                // logged.
                if (shownSurvey.id == survey.id) {
                    val identity = surveys.identity
                    // The distinct id is read before taking the lock and is null when there is no
                    // identity.
                    val distinctId = identity?.distinctId()
                    val event: CaptureEvent? = synchronized(surveys.stateLock) {
                        // With a submission, the stored progress must carry the same submission
                        // id; without one, the check passes.
                        val matches = if (request.hasSubmission)
                            surveys.progressStore.progressFor(request.survey)?.submissionId == request.submissionId else true
                        // A request from an older generation is dropped, so a stale display is not
                        // marked shown.
                        if (matches && request.generation == surveys.progressStore.generation) {
                            surveys.markShown(survey, progress, request.hasSubmission)
                            // pendingLock is taken while stateLock is held, removing the survey
                            // from the pending set in the same step as marking it shown.
                            synchronized(surveys.pendingLock) { surveys.pendingSurveyIds.remove(survey.id) }
                            val displayContext = request.displayContext
                            val properties = SurveyKeyFn.eventProperties(survey, emptyMap(), displayContext)
                            CaptureEvent("survey shown", distinctId, properties)
                        } else {
                            null
                        }
                    }
                    // The event is captured outside both locks, and only when the checks passed.
                    if (event != null) surveys.capture(event)
                } else {
                    surveys.config.logger
                        .log("Received a show event for a non-matching survey: ${shownSurvey.id} vs ${survey.id}")
                }
            }
            12 -> {
                val scope = capture1 as KeyScope
                val formats = capture2 as MediaFormatBuilder
                val token = capture3 as RecoveryToken
                // The previous session is null on the first build, and its fields then fall back
                // to defaults.
                val previous = p1 as ControlSession?
                val endpoint = formats.baseUrl
                val serverName = formats.userAgent
                val authToken = formats.installationToken
                val certificate = formats.certPem
                val privateKey = formats.keyPem
                val caCertificate = formats.secret
                val identity = MtlsIdentity(certificate, privateKey, caCertificate)
                // The token is chosen by TokenStore from the previous session and the captured
                // token.
                val resolvedToken = TokenStore.resolveToken(previous, token)
                // The token floor, scheduler and last-healthy time carry over from the previous
                // session, or become 0, null and null when there is none.
                val tokenFloor = previous?.tokenFloorEpochMs ?: 0L
                val scheduler = previous?.scheduler
                val lastHealthy = previous?.lastHealthyEpochMs
                return ControlSession(scope, endpoint, serverName, authToken, identity, resolvedToken, tokenFloor, scheduler, lastHealthy)
            }
            13 -> {
                val api = capture1 as ApiClient
                val body = capture2 as Map<*, *>
                val endpoint = capture3 as String
                val stream = p1 as OutputStream
                // The body is logged before any bytes are written to the stream.
                api.logRequest(body, endpoint)
                val serializer = api.config.serializer()
                val charset: Charset = Charsets.UTF_8
                val writer = OutputStreamWriter(stream, charset)
                val bufferedWriter: Writer = BufferedWriter(writer, 8192)
                val gson = serializer.gson
                // An anonymous TypeToken subclass keeps the generic map type for the serializer.
                val mapType: Type = object : com.google.gson.reflect.TypeToken<Map<*, *>>() {}.type
                if (gson == null) gson.toJson(body, mapType, bufferedWriter)
                else GsonInstrumentation.toJson(gson, body, mapType, bufferedWriter)
                // Flushing pushes buffered characters into the stream; the writer is not closed,
                // so the caller's stream stays open.
                bufferedWriter.flush()
            }
            14 -> {
                val batch = capture1 as PostHogBatchEvent
                val api = capture2 as ApiClient
                val endpoint = capture3 as String
                val stream = p1 as OutputStream
                // sentAt is stamped right before logging and writing, so it reflects when the
                // batch was serialized.
                batch.sentAt = api.config.dateProvider.currentDate()
                api.logRequest(batch, endpoint)
                val serializer = api.config.serializer()
                val charset: Charset = Charsets.UTF_8
                val writer = OutputStreamWriter(stream, charset)
                val bufferedWriter: Writer = BufferedWriter(writer, 8192)
                val gson = serializer.gson
                // Serializes the whole batch as JSON in UTF-8, using the same writer setup as case
                // 13.
                val batchType: Type = object : com.google.gson.reflect.TypeToken<PostHogBatchEvent>() {}.type
                if (gson == null) gson.toJson(batch, batchType, bufferedWriter)
                else GsonInstrumentation.toJson(gson, batch, batchType, bufferedWriter)
                bufferedWriter.flush()
            }
            15 -> {
                val manager = capture1 as PushSubscriptionManager
                val subscription = capture2 as PushSubscription
                val distinctId = capture3 as String
                // The argument is the freshly minted identity token; the checks below confirm
                // nothing changed while it was being minted.
                val identityToken = p1 as String
                try {
                    // When stopped or disabled nothing is sent, but the finally block still runs.
                    if (manager.stopped || manager.config.disabled) {
                        // Nothing is sent while the manager is stopped or the SDK is disabled.
                    } else {
                        val current = manager.currentRecord()
                        // A missing current record, or one whose device token or app id differs
                        // from this subscription, means the request is stale.
                        if (current == null || current.deviceToken() != subscription.deviceToken() ||
                            current.appId() != subscription.appId()
                        ) {
                            manager.config.logger.log(
                                "Push subscription send skipped: record changed during identity token mint."
                            )
                        } else if (manager.client.identity.distinctId() != distinctId) {
                            manager.config.logger.log(
                                "Push subscription send skipped: distinctId changed during identity token mint."
                            )
                        } else {
                            val appId = subscription.appId()
                            // A null app-id list means no restriction; a non-null list must
                            // contain this app id.
                            val configuredAppIds = manager.configuredAppIds.invoke()
                            if (configuredAppIds != null && !configuredAppIds.contains(appId)) {
                                manager.config.logger.log(
                                    "Push subscription send skipped: app_id ${subscription.appId()} is not configured for this project."
                                )
                            } else {
                                val api = manager.api
                                val deviceToken = subscription.deviceToken()
                                val registeredAppId = subscription.appId()
                                api.registerPushSubscription("POST", distinctId, deviceToken, registeredAppId, identityToken)
                                manager.config.logger.log("Push notification token registered successfully.")
                                // Success resets both the failure count and the retry delay.
                                manager.failureCount = 0; manager.retryDelayMs = 0L
                                // The sent record, carrying the distinct id, is kept in memory
                                // first and then persisted when a storage file is set.
                                val record = PushSubscription.withDistinctId(subscription, distinctId)
                                manager.lastSentRecord = record
                                val value = manager.storageFile.value as File?
                                if (value != null) {
                                    try {
                                        // Missing parent directories are created before the file
                                        // is opened.
                                        value.parentFile?.mkdirs()
                                        FileOutputStream(value).use { stream ->
                                            val serializer = manager.config.serializer()
                                            val charset: Charset = Charsets.UTF_8
                                            val writer = OutputStreamWriter(stream, charset)
                                            val bufferedWriter: Writer = BufferedWriter(writer, 8192)
                                            val gson = serializer.gson
                                            val recordType: Type = object : com.google.gson.reflect.TypeToken<PushSubscription>() {}.type
                                            if (gson == null) gson.toJson(record, recordType, bufferedWriter)
                                            else GsonInstrumentation.toJson(
                                                gson, record, recordType, bufferedWriter
                                            )
                                            bufferedWriter.flush()
                                        }
                                    } catch (persistError: Throwable) {
                                        // Persistence errors are only logged, so registration
                                        // still counts as successful and notifyRegistered runs.
                                        manager.config.logger.log("Failed to persist push subscription: ${persistError}.")
                                    }
                                }
                                val sentDeviceToken = subscription.deviceToken()
                                val sentAppId = subscription.appId()
                                manager.notifyRegistered(CallDisplay(distinctId, sentDeviceToken, sentAppId))
                            }
                        }
                    }
                } catch (error: Throwable) {
                    // Any throwable from the send path goes to handleFailure instead of
                    // propagating.
                    manager.handleFailure(error)
                } finally {
                    // inFlight is cleared and the queue resumed on every path, including skips and
                    // errors, so the next queued item can run.
                    manager.inFlight.set(false)
                    manager.processQueue()
                }
            }
            else -> {
                val callback = capture1 as (Any?) -> Unit
                val holder = capture2 as TinkRequestHolder
                val tinkRequest = capture3 as u_2
                // The argument is the user's consent answer; a denial is returned to the callback
                // as an error verdict.
                if (!(p1 as Boolean)) {
                    val error = TunnelException("consent_denied", "the user declined the VPN permission", null)
                    callback.invoke(ErrorVerdict(error))
                } else {
                    // On consent, the captured request is wrapped in a VpnRequest and the same
                    // callback is passed on to receive the result.
                    holder.start(VpnRequest(tinkRequest), callback)
                }
            }
        }
        // Reached by every case that does not return earlier, which then yields Unit.
        return Unit
    }
}
