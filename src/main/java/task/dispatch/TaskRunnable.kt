/*
 * Packages a deferred call as a Runnable: each instance holds a target, three untyped arguments
 * and an integer kind, and run() casts those values to the types that kind expects before acting
 * on them. The kinds cover forwarding errors to result objects, relaying camera capture callbacks,
 * channel and activity launches, starting audio playback under focus with rollback, collecting
 * Compose node bounds for masking, streaming logcat output into replay events, scheduling
 * transport events, writing crash session metadata, initializing an app from options and
 * rescheduling work. Instances share no state of their own, and any ordering between them comes
 * from the handler, executor or thread they are posted to. A kind paired with arguments of the
 * wrong types fails only at run time, at the first cast that does not match.
 */
package task.dispatch

import analyticsbridge.AnalyticsBridge
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.work.impl.WorkDatabase
import appsetup.App
import appsetup.AppOptions
import app.audio.player.AudioFocusController
import app.audio.player.AudioPlayer
import audio.CallbackDispatch
import audio.PlayCallback
import audio.PlayerAction
import backends.ReportBackend
import camerasession.SessionController
import camerasession.SessionRequest
import channel.CallArguments
import channel.CallResult
import channel.PlatformChannel
import checks.Require
import client.ReplayClient
import closing.StreamCloser
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.internal.AFd1zSDK
import com.appsflyer.internal.AFj1sSDK
import com.cloudwebrtc.webrtc.utils.AnyThreadResult
import com.cloudwebrtc.webrtc.utils.AnyThreadSink
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.google.android.gms.internal.measurement.X_2
import com.google.crypto.tink.internal.u_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.posthog.internal.replay.RRPluginEvent
import com.posthog.internal.replay.capture
import corebridge.AppInfoTask
import corebridge.AppOptionsMessage
import corebridge.CoreBridge
import crashdata.SessionMetadata
import delivery.ScheduleCallback
import eventing.EventPayload
import eventing.TransportRequest
import helpers.FailureFactory
import helpers.TaskWaiter
import install.ReferrerListener
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.GregorianCalendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.logging.Logger
import logcat.LogcatParser
import logcat.LogcatReplay
import masking.ComposeMasker
import masking.MaskKeys
import org.json.JSONObject
import outcome.Failure
import outcome.ThrowableSupport
import playback.PlaybackException
import referrerflow.ReferrerDispatcher
import refs.FlagHolder
import refs.ObjectHolder
import reporting.CrashSession
import ringtones.ResultSender
import ringtones.RingtonePlugin
import scheduling.EventScheduler
import schedulers.WorkScheduler
import schedulers.WorkSchedulers
import semantics.SemanticsKeys
import semantics.SemanticsNodes
import semantics.UiNode
import storage.EventStore
import support.BoundAction
import support.CaptureCallbackRelay
import support.ScheduledAction
import tasks.CompletionSource
import uiroot.SemanticsRootView
import workconfig.WorkConfig
import workspec.WorkId

/**
 * Runs one of several deferred calls; [kind] selects which one and how the arguments are used.
 */
class TaskRunnable(private val target: Any?, private val arg1: Any?, private val arg2: Any?,
                   private val arg3: Any?, private val kind: Int) : Runnable {

    /**
     * Kotlin picks this overload over the primary one when the third argument is statically a
     * String?. It stores its third parameter as arg1 and its second as arg2, so callers of this
     * form pass those two values in the reverse of the order run() reads them.
     */
    constructor(target: Any?, arg2: Any?, arg1: String?, arg3: Any?, kind: Int) : this(target, arg1 as Any?, arg2, arg3, kind)

    // arg2 is widened so that the primary constructor is chosen
    constructor(target: JSONObject?, arg1: String?, arg3: ViewOnClickListener?, arg2: String?) : this(target, arg1, arg2 as Any?, arg3, 24)

    /**
     * Each branch reinterprets target, arg1, arg2 and arg3 for its own purpose. Any kind outside 0
     * to 24 falls through to the final branch, which reschedules work.
     */
    override fun run() {
        when(kind) {
            // Kinds 0 and 7 do the same thing: forward an error code, a message and untyped
            // details to the result held by a ResultHandler.
            0 -> {
                (target as ResultHandler).result.error(arg1 as String?, arg2 as String?, arg3)
            }
            // Kinds 1 to 3 replay camera2 capture callbacks on the delegate held by a
            // CaptureCallbackRelay, so the delegate runs on whatever thread executes this runnable
            // rather than on the session's own thread.
            1 -> {
                ((target as CaptureCallbackRelay).callback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(arg1 as CameraCaptureSession, arg2 as CaptureRequest, arg3 as TotalCaptureResult)
            }
            2-> {
                ((target as CaptureCallbackRelay).callback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(arg1 as CameraCaptureSession, arg2 as CaptureRequest, arg3 as CaptureResult)
            }
            3-> {
                ((target as CaptureCallbackRelay).callback as CameraCaptureSession.CaptureCallback).onCaptureFailed(arg1 as CameraCaptureSession, arg2 as CaptureRequest, arg3 as CaptureFailure)
            }
            // Null strings pass through as null map values, and no reply callback is supplied, so
            // the channel's answer is ignored.
            4 -> {
                (target as PlatformChannel).invokeMethod("onShareReceived", mapOf(Pair("files", arg1 as String?), Pair("contacts", arg2 as String?), Pair("message", arg3 as String?)), null)
            }
            // Starts playback on the player registered under the mode name. The outcome is always
            // reported to the PlayCallback through mainHandler, whether the start succeeded or
            // failed.
            5 -> {
                (target as AudioFocusController).apply {
                    var playerMode = arg1 as String
                    var seek = arg2 as Long?
                    var res = arg3 as PlayCallback
                    // Unit on success, a Failure wrapping the error otherwise
                    var outcome: Any
                    try {
                        // An unknown mode and a denied focus request both throw here, so the outer
                        // catch turns them into a Failure outcome.
                        var player: AudioPlayer = players[playerMode] ?: throw PlaybackException("Unknown audio player")

                        if (!requestFocus())
                            throw PlaybackException("Audio focus was denied")

                        var setMode = BoundAction(9, player, seek)

                        var prevRun = BoundAction(10, this@apply, playerMode)

                        var rollback: PlayerAction = PlayerAction(player, 0)

                        // setMode runs outside the inner try, so if it throws nothing is rolled
                        // back. Only a failure of prevRun triggers the rollback action.
                        setMode()
                        try {
                            prevRun()
                        } catch (e: Exception) {
                            try {
                                rollback()
                            } catch (ue: Exception) {
                                // A failing rollback is attached to the original exception as
                                // suppressed, and the original is rethrown so that it is the one
                                // the outer catch reports.
                                ThrowableSupport.addSuppressed(e, ue)
                            }
                            throw e
                        }

                        // The active player and position change only after both actions succeed,
                        // so a failed start leaves the previous values in place.
                        activePlayerId = playerMode
                        activePosition = seek
                        outcome = Unit
                    }
                    catch (e: Throwable) {
                        outcome = FailureFactory.create(e)
                    }
                    // Focus is released only when the start failed and no player is active. For
                    // example, if the first play fails, activePlayerId is still null and focus is
                    // dropped; if a later play of another mode fails while the first is active,
                    // focus stays held for that player.
                    if(outcome is Failure && activePlayerId == null)
                        releaseFocus()

                    var finisher = CallbackDispatch(2, res, outcome)

                    // Posting to mainHandler delivers the result on the main looper's thread,
                    // whichever thread ran this branch.
                    mainHandler.post(finisher)
                }
            }
            // Passes the request, the executor and arg3 to submit unchanged.
            6 -> {
                (target as SessionController).submit(arg1 as SessionRequest, arg2 as Executor, arg3 as u_2)
            }
            7 -> {
                (target as ResultHandler).result.error(arg1 as String?, arg2 as String?, arg3)
            }
            // Same as kind 0, except that the details are the current contents of the
            // StringBuilder, converted to a String at run time.
            8 -> {
                (target as CallResult).error(arg1 as String?, arg2 as String?, (arg3 as StringBuilder).toString())
            }
            // Acts only while the flag is still false: it dispatches with a null result through
            // the given handler, then ends the referrer connection. When the flag is already true,
            // nothing happens.
            9 -> {
                (target as FlagHolder).let {
                    var e = arg1 as Handler
                    var h = arg2 as ReferrerListener
                    var client = arg3 as InstallReferrerClient
                    if(!it.value) {
                        ReferrerDispatcher.dispatch(e, it, h, null)
                        try {
                            // Errors from ending the connection are swallowed, so they cannot
                            // escape into the thread that runs this.
                            client.endConnection()
                        } catch (_: Throwable) {

                        }
                    }
                }
            }
            // Opens the Uri with ACTION_VIEW and then reports through ResultSender. If
            // startActivity throws, for example when no app handles the Uri, send is never
            // reached.
            10 -> {
                (target as Activity).let {
                    it.startActivity(Intent(Intent.ACTION_VIEW, arg1 as Uri?))
                    (arg2 as ResultSender).send(arg3 as CallResult?, null)
                }
            }
            // Kinds 11 to 15 pass the target and the three arguments, in the same order, straight
            // to static helpers on the target's class. Kinds 14 and 15 make the same call against
            // two billing wrapper classes.
            11 -> {
                (target as AFj1sSDK).let {
                    AFj1sSDK.a(it, arg1 as Context, arg2 as Runnable, arg3 as AFd1zSDK)
                }
            }
            12 -> {
                AnyThreadResult.a(target as AnyThreadResult, arg1 as String?, arg2 as String?, arg3)
            }
            13 -> {
                AnyThreadSink.b(target as AnyThreadSink, arg1 as String?, arg2 as String?, arg3)
            }
            14 -> {
                InAppPurchaseBillingClientWrapperV2V4.c(
                    target as InAppPurchaseBillingClientWrapperV2V4,
                    arg1 as Runnable,
                    arg2 as InAppPurchaseUtils.IAPProductType,
                    arg3 as List<*>
                )
            }
            15 -> {
                InAppPurchaseBillingClientWrapperV5V7.b(
                    target as InAppPurchaseBillingClientWrapperV5V7,
                    arg1 as Runnable,
                    arg2 as InAppPurchaseUtils.IAPProductType,
                    arg3 as List<*>
                )
            }
            // Opens the system ringtone picker; the chosen sound comes back through the activity
            // result under the plugin's pickerRequestCode.
            16 -> {
                (target as Activity).let {
                    var r = arg2 as RingtonePlugin
                    var k = arg1 as String
                    var m = arg3 as CallArguments

                    var i = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)

                    // The match ignores case. "Alarm" maps to TYPE_ALARM, and any unlisted value
                    // such as "music" maps to TYPE_ALL.
                    var type = when(k.lowercase()) {
                        "ringtone" -> RingtoneManager.TYPE_RINGTONE
                        "notification" -> RingtoneManager.TYPE_NOTIFICATION
                        "alarm" -> RingtoneManager.TYPE_ALARM
                        else -> RingtoneManager.TYPE_ALL
                    }

                    i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type)
                    var uri: String? = m.argument("existingUri")
                    // When the call has no existingUri argument, null is put instead of a parsed
                    // Uri, so nothing is preselected.
                    i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, if(uri == null) null else Uri.parse(uri))
                    i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    i.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)

                    it.startActivityForResult(i, r.pickerRequestCode)
                }
            }
            // Appends the bounds of Compose semantics nodes that need masking to acc. result is
            // set true only when the whole walk finishes; an early return or a throw leaves it
            // unchanged.
            17 -> {
                (target as View).let {
                    var config = (arg1 as ComposeMasker).config
                    var result = arg2 as FlagHolder
                    var acc = arg3 as ArrayList<Any?>
                    try {
                        // A view that is not a SemanticsRootView is logged and skipped through
                        // return@let, which leaves acc and the flag untouched.
                        val owner = (it as? SemanticsRootView)?.semanticsOwner
                            ?: run {
                                config.logger.log("View is not a RootForTest: $it")
                                return@let
                            }

                        val allNodes = mutableMapOf<Int, UiNode>()
                        val root = SemanticsNodes.nodeFor(owner.rootNode, true)
                        // A detached root leaves the map empty, so no bounds are added, yet the
                        // flag is still set true below.
                        if(!root.layoutNode.detached) {
                            SemanticsNodes.collectInto(allNodes, root)
                        }

                        // The values are copied into a list before iteration, so the loop walks a
                        // fixed snapshot of the collected nodes.
                        allNodes.values.toList().forEach { node ->
                            val isContentInvisible = node.config().props.contains(SemanticsKeys.contentInvisible)
                            val isImportantForContent = node.config().props.contains(SemanticsKeys.importantForContent)
                            node.config().props.contains(SemanticsKeys.textSelection)
                            val isFocused = node.config().props.contains(SemanticsKeys.focused)
                            val markedInsensitive = ComposeMasker.hasProperty(node, MaskKeys.masked)
                            val maskAllTextsProperty = ComposeMasker.hasProperty(node, MaskKeys.unmasked)

                            // A node carrying MaskKeys.unmasked is never masked, even if it is
                            // also marked masked. Otherwise a node is masked if it is marked
                            // masked, has contentInvisible or importantForContent, or is focused.
                            // Every branch adds the same rect, so the order of the tests only
                            // decides which reason applies.
                            if (!maskAllTextsProperty) {
                                if (markedInsensitive) {
                                    acc.add(ComposeMasker.toRect(node.bounds()))
                                } else if (isContentInvisible || isImportantForContent) {
                                    acc.add(ComposeMasker.toRect(node.bounds()))
                                } else if (isFocused) {
                                    acc.add(ComposeMasker.toRect(node.bounds()))
                                }
                            }
                        }

                        result.value = true
                    } catch (e: Throwable) {
                        config.logger.log("Session Replay findMaskableComposeWidgets (main thread) failed: $e")
                    }
                }
            }
            // Runs the function and stores its return value in the holder. If the function throws,
            // the error is logged and the previous value stays.
            18 -> {
                (target as ObjectHolder<Any?>).apply {
                    var work = arg1 as Function0<Any?>
                    var config = arg2 as ComposeMasker
                    var latch = arg3 as CountDownLatch
                    try {
                        value = work()
                    } catch (e: Throwable) {
                        config.config.logger.log("Session Replay main-thread hop failed: $e")
                    }
                    finally {
                        // Counting down in finally releases any thread waiting on the latch even
                        // when the work throws.
                        latch.countDown()
                    }
                }
            }
            // Starts the process described by the target command list and reads its standard
            // output line by line. While replay is active, each parsed line becomes a console
            // event.
            19 -> {
                (target as ArrayList<String>).let {
                    var replay = arg1 as LogcatReplay
                    var parser = arg2 as LogcatParser
                    var options = arg3 as ReplayClient
                    var process: Process? = null
                    try {
                        process = Runtime.getRuntime().exec(it.toTypedArray())
                        process.inputStream.bufferedReader().use {
                            // running is checked only after each readLine returns, so clearing it
                            // elsewhere stops the loop at the next line read or at the end of the
                            // stream.
                            replay.running = true
                            var line: String? = null
                            while (true) {
                                // errors on a single line are ignored and reading goes on
                                try {
                                    // Resetting line before every read makes a readLine that
                                    // throws look like the end of the stream to the check below,
                                    // so the loop exits instead of repeating with a stale line.
                                    line = null
                                    line = it.readLine()
                                    val client = replay.client
                                    // Lines containing "PostHog" or "StrictMode" are dropped, as
                                    // are empty lines and every line read while no client is
                                    // active.
                                    if (client != null && client.isReplayActive() && line != null && line.isNotEmpty()
                                        && !line.contains("PostHog") && !line.contains("StrictMode")) {
                                        val log = parser.parse(line)
                                        if(log != null) {
                                            // The payload is the trimmed tag and message joined by
                                            // ": ", with a null part becoming empty. For example,
                                            // v " MyTag " and w "hi" give "MyTag: hi". The
                                            // timestamp comes from the parsed calendar, or from
                                            // the date provider when the line has none.
                                            val message = RRPluginEvent("rrweb/console@1",
                                                mapOf(
                                                    "level" to log.i as String,
                                                    "payload" to listOf("${((log.v as String?)?.trim() ?: "")}: ${((log.w as String?)?.trim() ?: "")}")
                                                ),
                                                (log.e as GregorianCalendar?)?.time?.time ?: replay.config.dateProvider.currentTimeMillis()
                                            )
                                            listOf(message).capture(options)
                                        }
                                    }
                                } catch (_: Throwable) { }
                                if (line == null || !replay.running) {
                                    break
                                }
                            }
                        }
                    } catch (_: Throwable) { }

                    // Runs after the reader closes or an error is swallowed, so the child process
                    // is destroyed on every exit path once it has been created.
                    process?.destroy()
                }
            }
            // Sends the event to the backend named in the request and reports the outcome to the
            // ScheduleCallback.
            20 -> {
                (target as EventScheduler).let {
                    var e = arg1 as TransportRequest
                    var schedulingFiber = arg2 as ScheduleCallback
                    var schedulerCallback = arg3 as EventPayload
                    val transportName = e.backendName
                    val logger: Logger = EventScheduler.LOGGER
                    try {
                        val backend = it.backendRegistry.find(transportName)
                        // An unregistered backend is reported as an IllegalArgumentException
                        // passed to the callback rather than thrown.
                        if (backend == null) {
                            val message = "Transport backend '$transportName' is not registered"
                            logger.warning(message)
                            schedulingFiber.onScheduled(IllegalArgumentException(message))
                        } else {
                            // The event is encoded by the backend before the critical section, and
                            // the store's runCritical is given the encoded result. null is
                            // reported only after runCritical returns.
                            val encodedEvent = (backend as ReportBackend).prepare(schedulerCallback)
                            (it.guard as EventStore).runCritical(ScheduledAction(it, e, encodedEvent, 11))
                            schedulingFiber.onScheduled(null)
                        }
                    } catch (ex: Exception) {
                        logger.warning("Error scheduling event " + ex.message)
                        schedulingFiber.onScheduled(ex)
                    }
                }
            }
            // Writes the user id, custom keys and rollout assignments into files for the given
            // session.
            21 -> {
                (target as CrashSession).let {
                    val sessionId = arg1 as String
                    val keysAndValues = arg2 as Map<String, String>
                    val rolloutAssignments = arg3 as List<Any>
                    val userMetadata = it.metadata as SessionMetadata
                    val crashlyticsReportDataCapture = it.userIdRef as AtomicMarkableReference<*>
                    // The user id is written only when the shared reference currently holds a
                    // non-null value.
                    if (crashlyticsReportDataCapture.reference as String? != null) {
                        userMetadata.writeUserId(sessionId, crashlyticsReportDataCapture.reference as String?)
                    }
                    if(keysAndValues.isNotEmpty()) {
                        userMetadata.writeKeys(sessionId, keysAndValues, false)
                    }
                    // Rollouts are written as JSON to the session's "rollouts-state" file. If that
                    // fails, the file is deleted so that no partial state is left.
                    if(rolloutAssignments.isNotEmpty()) {
                        val rolloutsStateFile = userMetadata.fileStore.sessionFile(sessionId, "rollouts-state")
                        if(rolloutAssignments.isEmpty()) {
                            SessionMetadata.discardFile(rolloutsStateFile, "Rollout state is empty for session: $sessionId")
                            return
                        }
                        var bufferedWriter: BufferedWriter? = null
                        @Suppress("TooGenericExceptionCaught")
                        try {
                            val rolloutsStateJSON = SessionMetadata.rolloutsToJson(rolloutAssignments)
                            val fileOutputStream = FileOutputStream(rolloutsStateFile)
                            val charset = SessionMetadata.CHARSET
                            bufferedWriter = BufferedWriter(OutputStreamWriter(fileOutputStream, charset))
                            bufferedWriter.write(rolloutsStateJSON)
                            bufferedWriter.flush()
                        } catch (e: Exception) {
                            LogInstrumentation.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            SessionMetadata.deleteFile(rolloutsStateFile)
                        }
                        finally {
                            // closeOrLog can receive null here when the failure happened before
                            // the writer was created.
                            StreamCloser.closeOrLog(bufferedWriter, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            // Passes the two strings, together with null and false, into an object that is handed
            // to the target's measurement member. The CompletionSource gets null on success or the
            // caught exception.
            22 -> {
                (target as AnalyticsBridge).let {
                    val a = arg1 as String?
                    val b = arg2 as String?
                    val result = arg3 as CompletionSource
                    try {
                        val measurement = it.analytics.a
                        measurement.a(X_2(measurement, null, a, b, false))
                        result.setResult(null)
                    } catch (e: Exception) {
                        result.setException(e)
                    }
                }
            }
            // Validates the options, initializes an app under the given name, then runs
            // AppInfoTask on the shared pool and blocks until it completes, passing its result on.
            23 -> {
                (target as CoreBridge).let {
                    val name = arg1 as String?
                    val options = arg2 as AppOptionsMessage
                    val result = arg3 as CompletionSource
                    try {
                        val apiKey = options.apiKey
                        // An empty API key or application id throws here, and the catch reports
                        // that exception through result.
                        Require.notEmpty(apiKey, "ApiKey must be set.")
                        val appId = options.appId
                        Require.notEmpty(appId, "ApplicationId must be set.")
                        val databaseUrl = options.databaseUrl
                        val senderId = options.senderId
                        val projectId = options.projectId
                        val storageBucket = options.storageBucket
                        val arcsApiKey = options.arcsApiKey
                        // Values are passed positionally, so their order must follow AppOptions'
                        // constructor, which differs from the order they are read above.
                        val builder = AppOptions(appId, apiKey, databaseUrl, arcsApiKey, senderId, storageBucket, projectId)

                        try {
                            // Looper.prepare throws if the thread already has a looper. Swallowing
                            // that means the thread ends up with a looper either way.
                            Looper.prepare()
                        } catch (_: Exception) { }

                        val automaticCurrentUser = options.automaticCurrentUser
                        if (automaticCurrentUser != null) {
                            // Stored in a map keyed by the app name, which may be null. A null
                            // option leaves any earlier entry for that name in place.
                            CoreBridge.automaticUsers[name] = automaticCurrentUser
                        }
                        val firebaseApp = App.initialize(builder, it.context, name)
                        val tcs = CompletionSource()
                        FlutterFirebasePlugin.cachedThreadPool.execute(AppInfoTask(it, firebaseApp, tcs))
                        // TaskWaiter.await blocks the thread running this until the info task
                        // finishes on the cached pool.
                        result.setResult(TaskWaiter.await(tcs.task))
                    } catch (e: Exception) {
                        result.setException(e)
                    }
                }
            }
            // Kind 24 is produced only by the four-argument constructor, which passes the listener
            // as arg3 and the two strings as arg1 and arg2.
            24 -> {
                (target as JSONObject).apply {
                    ViewOnClickListener.a(this, arg1 as String?, arg3 as ViewOnClickListener, arg2 as String?)
                }
            }
            else -> {
                // Every scheduler cancels the work's spec id first, and only then is all work
                // rescheduled with the given config and database.
                var list = target as List<WorkScheduler>
                var token = arg1 as WorkId
                var controller = arg2 as WorkConfig
                var db = arg3 as WorkDatabase

                list.forEach { it.cancel(token.specId) }
                WorkSchedulers.scheduleAll(controller, db, list)
            }
        }
    }
}
