/*
 * A Runnable that holds up to three objects and an integer kind, and when run casts them to the
 * types its kind expects and performs one small action. The actions include replying to
 * method-channel calls, clipboard reads and writes, permission and settings launches, setting up a
 * video encoder session, stopping or flushing a codec, registering audio callbacks, removing view
 * listeners, re-registering a push subscription, and forwarding to static helpers. Nothing is
 * checked when the object is built, so callers must pass objects in the exact order their branch
 * casts them. Kind 2 reads on the calling thread and posts a new kind-4 dispatcher to the main
 * handler to reply.
 */
package app.dispatch5

import actions.CompletionAction
import analytics.AnalyticsPlugin
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.fragment.app.f_2
import androidx.fragment.app.j0_2
import audio.AudioSource
import audio.AudioStreamWrapper
import audio.RecordingCallback
import audiocompat.AudioRecordCompat
import billing.BillingClientRef
import callbacks.ResolverTask
import camera.StateObserver
import camera.SurfaceOutputRegistry
import camera.TimebaseSource
import channel.MethodResult
import checks.Checks
import clipboard.ClipboardMimeRegistry
import codec.CallbackForwarder
import codec.CallbackRunner
import codec.DataSpace
import codec.EncodeException
import codec.EncoderCallback
import codec.EncoderImpl
import codec.InternalState
import codec.StateObservable
import codec.SurfaceInput
import codec.VideoEncoderConfig
import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1ySDK
import com.appsflyer.internal.AFi1cSDK
import com.appsflyer.internal.AFj1sSDK
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.gms.internal.measurement.a0_2
import com.google.firebase.messaging.g_2
import com.newrelic.agent.android.activity.NamedActivity
import com.newrelic.agent.android.harvest.HarvestTimer
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.measurement.MeasurementEngine
import com.newrelic.agent.android.measurement.MeasurementPool
import com.newrelic.agent.android.sessionReplay.viewMapper.ComposeImageThingy
import com.newrelic.agent.android.sessionReplay.viewMapper.SessionReplayImageViewThingy
import completion.CompletionCallback
import concurrent.PendingFuture
import config.EncoderConfigBuilder
import core.SurfaceRequestHandle
import core.ViewChecks
import encoderconfig.DefaultConfigSupplier
import encoderconfig.EncoderConfigResolver
import encodersuppliers.ProfileConfigSupplier
import executors.CallbackExecutor
import futures.FailedFuture
import futures.FutureUtils
import futureutil.FutureAdapter
import plugin.channel.AsyncMethodHandler
import installer.InstallerPlugin
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogHelper
import observers.ObserverNotifyTask
import permissions.PermissionRequester
import push.FeatureConfig
import push.PushRegistrar
import push.PushSubscription
import push.SubscriptionTypeToken
import quirks.DeviceQuirks
import recorder.AudioStreamCallback
import recorder.MediaSpec
import recorder.RecorderSurfaceHandler
import recorder.SessionFutureResolver
import recorder.SessionState
import recorder.SurfaceUpdateCallback
import recorder.VideoRecorder
import recordercallbacks.RecorderCallback
import session.EncoderSession
import sessionlisteners.SessionCallback
import audio.encode.ErrorTask
import tracking.ScreenTracker
import trackingstate.ViewListeners
import tunnel.MessageReply
import utils.Logger
import utils.Threads

/**
 * Runs one of several small tasks, selected by [taskKind], on up to three captured objects.
 */
class TaskDispatcher(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val taskKind: Int
) : Runnable {

    /**
     * Maps (result, bytes, mime) to primary = bytes, secondary = mime, tertiary = result, which
     * matches the casts in kind 4. Kind 2 uses this constructor to post its read result.
     */
    constructor(p: MethodResult, e: ByteArray?, t: String?) : this(e, t, p, 4)
    /**
     * Stores the intent as secondary and the context as tertiary, the reverse of the parameter
     * order. Branch 6 undoes this when it calls AFa1ySDK.h.
     */
    constructor(p: AFa1ySDK, s: Context, f: Intent) : this(p, f, s, 6)
    /**
     * The Int argument t is not stored, so branch 25 cannot see it.
     */
    constructor(p: EncoderCallback, t: Int, s: String?, f: Throwable?) : this(p, s, f, 25)

    /**
     * Any kind outside 0..28 falls through to the analytics branch at the end. A wrong argument
     * order shows up here as a ClassCastException, on whatever thread runs this task.
     */
    override fun run() {
        when (taskKind) {
            0 -> {
                // If startActivity throws, the reply on the next line is never sent.
                val p = primary as AsyncMethodHandler
                val s = secondary as Intent
                val f = tertiary as MethodResult
                p.context.startActivity(s)
                p.reply(f, null)
            }
            1 -> {
                val p = primary as Activity
                val s = secondary as Array<String>
                // The request code comes from the holder, so the permission result can be matched
                // back to this request.
                val f = tertiary as ActivityRequestHolder
                PermissionRequester.requestPermissions(p, s, f.requestCode)
            }
            2 -> {
                val p = primary as Context
                val s = secondary as Uri
                val f = tertiary as MethodResult
                // Both the data reply and the error reply go to this handler, so the MethodResult
                // is only ever answered through it.
                val spare1 = ClipboardMimeRegistry.mainHandler
                try {
                    // getType can return null. Null is not in the accepted list, so the reply
                    // carries null data and kind 4 answers success(null).
                    val spare2 = p.contentResolver.getType(s)
                    // Only supported image types are read, up to 25 MiB
                    spare1.post(
                        TaskDispatcher(f, if (spare2 in listOf("image/png", "image/jpeg", "image/gif", "image/webp")) {
                            // If the stream cannot be opened, openInputStream returns null and the
                            // reply data is null, the same as for an unsupported type.
                            p.contentResolver.openInputStream(s)?.use { str ->
                                val baNexus = ByteArrayOutputStream()
                                val buf = ByteArray(16384)
                                var bytesRead: Int
                                // Reads until read returns a negative count. A zero-length read
                                // just loops again.
                                while (str.read(buf).also { bytesRead = it } >= 0) {
                                    // The limit is checked before each write. For example, with
                                    // 26,210,000 bytes buffered, a 16,384-byte read gives
                                    // 26,226,384, which is over the limit and throws. A file of
                                    // exactly 26,214,400 bytes is accepted because the test is
                                    // strictly greater than.
                                    if (baNexus.size() + bytesRead > 26_214_400) {
                                        throw IOException("Image exceeds limit")
                                    }
                                    baNexus.write(buf, 0, bytesRead)
                                }
                                baNexus.toByteArray()
                            }
                        } else {
                            null
                        }, spare2)
                    )
                } catch (e: Exception) {
                    // Any failure lands here, including the size limit, a read error or a resolver
                    // exception, and replies with ErrorTask code 6.
                    spare1.post(
                        ErrorTask(6, f)
                    )
                }
            }
            3 -> {
                val p = primary as ClipboardManager
                val s = secondary as ClipData
                val f = tertiary as MethodResult
                try {
                    // Success is reported only after setPrimaryClip returns. Any exception it
                    // throws becomes a clipboard_unavailable error.
                    p.setPrimaryClip(s)
                    f.success(null)
                } catch (e: Exception) {
                    f.error("clipboard_unavailable", null, null)
                }
            }
            4 -> {
                val p = primary as ByteArray?
                val s = secondary as String?
                val f = tertiary as MethodResult
                // The map is built only when the bytes are non-null. The mimeType entry inside it
                // may still be null.
                f.success(p?.let { mapOf("mimeType" to s, "data" to p) })
            }
            5 -> {
                val p = primary as ViewGroup
                val s = secondary as View
                val f = tertiary as f_2
                // The transition is ended before f is handed to c on the j0_2 held in f.c.d. The
                // cast throws if that field holds a different type.
                p.endViewTransition(s)
                (f.c.d as j0_2).c(f)
            }
            6 -> {
                val p = primary as AFa1ySDK
                val s = secondary as Intent
                val f = tertiary as Context
                // The context is passed before the intent, which reverses how the secondary
                // constructor stored them.
                AFa1ySDK.h(p, f, s)
            }
            7 -> {
                val p = primary as AFd1ySDK
                val s = secondary as Throwable
                val f = tertiary as String
                // The arguments are passed in their stored order.
                AFd1ySDK.c(p, s, f)
            }
            8 -> {
                val p = primary as AFj1sSDK
                val s = secondary as AFi1cSDK
                val f = tertiary as Runnable
                // The arguments are passed in their stored order.
                AFj1sSDK.d(p, s, f)
            }
            9 -> {
                val p = primary as BillingClientRef
                val s = secondary as InAppPurchaseUtils.BillingClientVersion
                val f = tertiary as Context
                // The arguments are passed in their stored order.
                InAppPurchaseAutoLogger.a(p, s, f)
            }
            10 -> {
                val p = primary as g_2
                val s = secondary as Intent
                val f = tertiary as CompletionCallback
                try {
                    // The finally block completes the callback even when handleIntent throws, but
                    // that exception still leaves run.
                    p.handleIntent(s)
                } finally {
                    f.setResult(null)
                }
            }
            11 -> {
                val p = primary as HarvestTimer
                val s = secondary as HarvestTimer
                val f = tertiary as Runnable
                // Both timers and the runnable are passed in their stored order.
                HarvestTimer.a(p, s, f)
            }
            12 -> {
                val p = primary as MeasurementEngine
                val s = secondary as NamedActivity
                val f = tertiary as MeasurementPool
                // The arguments are passed in their stored order.
                MeasurementEngine.a(p, s, f)
            }
            13 -> {
                val p = primary as ComposeImageThingy
                val s = secondary as Bitmap
                val f = tertiary as String
                // The arguments are passed in their stored order.
                ComposeImageThingy.a(p, s, f)
            }
            14 -> {
                val p = primary as SessionReplayImageViewThingy
                val s = secondary as Bitmap
                val f = tertiary as String
                // The arguments are passed in their stored order.
                SessionReplayImageViewThingy.a(p, s, f)
            }
            15 -> {
                val p = primary as RecorderSurfaceHandler
                val s = secondary as SurfaceRequestHandle
                val f = tertiary as TimebaseSource
                // A request that is already serviced skips straight to the warning at the end of
                // this branch.
                if (!s.isServiced()) {
                    val spare3 = p.recorder
                    val current = spare3.encoderSession
                    // Decide from the current session's state whether a new session gets configured
                    val keepCurrent = when ((current.state as SessionState).ordinal) {
                        0, 2, 4 -> false
                        1, 3 -> (current.surfaceRequest as SurfaceRequestHandle?) === s && !spare3.canReconfigure()
                        else -> throw IllegalStateException("State " + current.state + " is not handled")
                    }
                    if (!keepCurrent) {
                        // The new session uses the recorder's encoder factory and both of its
                        // executors.
                        val spare4 = EncoderSession(spare3.encoderFactory, spare3.executor, spare3.backgroundExecutor)
                        val spare5 = VideoRecorder.specOf(spare3.mediaSpecSource) as MediaSpec
                        val dynamicRange = s.dynamicRange
                        // The resolver supplies the mime type and an optional profile spec, which
                        // picks the supplier below.
                        val spare6 = EncoderConfigResolver.resolve(dynamicRange, spare5, spare3.videoCapabilities)
                        val videoSpec = spare5.videoSpec
                        val resolution = s.resolution
                        val frameRate = s.frameRate
                        val profileSpec = spare6.profileSpec
                        // A profile spec selects the profile-based supplier. Without one, the
                        // default supplier builds the config from the request's resolution, frame
                        // rate and dynamic range.
                        var spare7 = (if (profileSpec != null) {
                            ProfileConfigSupplier(spare6.mimeType, f, videoSpec, resolution, profileSpec, dynamicRange, frameRate, 9).get()
                        } else {
                            DefaultConfigSupplier(spare6.mimeType, f, videoSpec, resolution, dynamicRange, frameRate).get()
                        }) as VideoEncoderConfig
                        val quirkEnabled = spare3.dataSpaceQuirkEnabled
                        // Only a DEFAULT data space is replaced, and only when the recorder flag
                        // is on and the device reports the quirk.
                        if (spare7.dataSpace === DataSpace.DEFAULT) {
                            val quirk = DeviceQuirks.quirks.get(MediaCodecDefaultDataSpaceQuirk::class.java) as MediaCodecDefaultDataSpaceQuirk?
                            if (quirkEnabled && quirk != null) {
                                val fallback = DataSpace.FALLBACK
                                // Every field is copied, and then dataSpace is overwritten with
                                // the fallback value.
                                val spare8 = EncoderConfigBuilder(2) // copy of the resolved config
                                spare8.mimeType = spare7.mimeType
                                spare8.profile = spare7.profile
                                spare8.inputTimebase = spare7.inputTimebase
                                spare8.resolution = spare7.resolution
                                spare8.colorFormat = spare7.colorFormat
                                spare8.dataSpace = spare7.dataSpace
                                spare8.frameRate = spare7.frameRate
                                spare8.captureFrameRate = spare7.captureFrameRate
                                spare8.iFrameInterval = spare7.iFrameInterval
                                spare8.bitrate = spare7.bitrate
                                spare8.dataSpace = fallback
                                spare7 = spare8.build()
                            }
                        }
                        // The config is stored on the recorder before configure runs, whatever the
                        // configure outcome turns out to be.
                        spare3.videoEncoderConfig = spare7
                        val spare9: PendingFuture
                        // Configuring only goes ahead from ordinal 0. Any other state yields a
                        // failed future, which still goes to the recorder callback below.
                        if ((spare4.state as SessionState).ordinal != 0) {
                            val error = IllegalStateException("configure() shouldn't be called in " + spare4.state)
                            spare9 = FailedFuture(error, 1)
                        } else {
                            spare4.state = SessionState.INITIALIZING
                            spare4.surfaceRequest = s
                            spare4.toString()
                            Logger.debug("VideoEncoderSession")
                            // The ready and release futures are created before configuring starts.
                            spare4.readyFuture = FutureAdapter.getFuture(SessionFutureResolver(spare4, 0))
                            spare4.releaseFuture = FutureAdapter.getFuture(SessionFutureResolver(spare4, 1))
                            val configured = FutureAdapter.getFuture(ResolverTask(spare4, s, spare7, 7))
                            // SessionCallback runs on the session's executor and sees the
                            // configure outcome.
                            FutureUtils.addCallback(configured, SessionCallback(spare4, 18), spare4.executor as Executor)
                            // The recorder is handed a nonCancellable wrapper of the configure
                            // future, not the future itself.
                            spare9 = FutureUtils.nonCancellable(configured)
                        }
                        spare3.encoderSession = spare4
                        // RecorderCallback runs on the recorder's executor. The return skips the
                        // warning below.
                        FutureUtils.addCallback(spare9, RecorderCallback(p, spare4, false, 19), spare3.executor)
                        return
                    }
                }

                // Reached when the request is already serviced or the current session is kept.
                Logger.warn("Recorder", "Ignore the SurfaceRequest " + s + " isServiced: " + s.isServiced() + " VideoEncoderSession: " +
                        p.recorder.encoderSession + " has been configured with a persistent in-progress recording.")
            }
            16 -> {
                val p = primary as AtomicBoolean
                val s = secondary as SurfaceOutputRegistry
                val f = tertiary as SurfaceUpdateCallback
                // This must run on the main thread, or checkState fails. The flag is set before
                // the callback is removed from both the pending and active collections.
                Checks.checkState("Surface update cancellation should only occur on main thread.", Threads.isMainThread())
                p.set(true)
                (s.callbackHolder.pendingCallbacks as ArrayList<Any?>).remove(f)
                s.activeCallbacks.remove(f)
            }
            17 -> {
                val p = primary as ScreenTracker
                val s = secondary as FeatureConfig?
                val f = tertiary as String?
                if (!p.isActive()) {
                    if (p.timerRunning) {
                        p.updateTimer(false)
                    }
                } else if (!(s != null && s.enabled)) {
                    if (p.timerRunning) {
                        p.updateTimer(false)
                    }
                } else if (s.matches(f)) {
                    if (p.timerRunning) {
                        p.updateTimer(false)
                    }
                    p.finishSession(false)
                } else {
                    if (p.timerRunning) {
                        p.updateTimer(false)
                    }
                }
            }
            18 -> {
                val p = primary as View
                val s = secondary as ViewListeners
                val f = tertiary as ScreenTracker
                // Listeners are removed only from a view that is laid out and attached. A failure
                // is logged through the SDK logger and not rethrown.
                if (ViewChecks.isLaidOut(p) && p.isAttachedToWindow) {
                    try {
                        val spare10 = p.viewTreeObserver
                        spare10?.removeOnDrawListener(s.drawListener)
                        val layoutListener = s.layoutListener
                        if (layoutListener != null) {
                            val spare11 = p.viewTreeObserver
                            spare11?.removeOnGlobalLayoutListener(layoutListener)
                        }
                    } catch (throwable: Throwable) {
                        LogHelper.logFailure("Removing the viewTreeObserver failed: ", throwable, '.', f.sdk.logger)
                    }
                }
            }
            19 -> {
                val p = primary as AudioSource
                val s = secondary as Executor
                val f = tertiary as RecorderCallback
                // Ordinal 0 stores the executor and the callback. Ordinals 1 and 2 throw. Any
                // other ordinal does nothing.
                when (p.state.ordinal) {
                    0 -> {
                        p.callbackExecutor = s
                        p.callback = f
                    }
                    1, 2 -> throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                }
            }
            20 -> {
                val p = primary as AudioStreamWrapper
                val s = secondary as AudioStreamCallback
                val f = tertiary as CallbackExecutor
                val spare12 = p.stream
                // The stream must not be started and must not be released before the callback and
                // executor are replaced.
                Checks.checkState("AudioStream can not be started when setCallback.", !spare12.started.get())
                spare12.checkNotReleased()
                spare12.callback = s
                spare12.callbackExecutor = f
                // On API 29 and above, any existing recording callback is unregistered and then
                // registered again with executor f. The instance is only created when none exists,
                // so a second call on API 30 reuses the same instance with the new executor.
                if (Build.VERSION.SDK_INT >= 29) {
                    val previous = spare12.recordingCallback
                    if (previous != null) {
                        AudioRecordCompat.unregisterRecordingCallback(spare12.audioRecord, previous)
                    }
                    if (spare12.recordingCallback == null) {
                        spare12.recordingCallback = RecordingCallback(spare12)
                    }
                    AudioRecordCompat.registerRecordingCallback(spare12.audioRecord, f, spare12.recordingCallback)
                }
            }
            21 -> {
                val p = primary as InstallerPlugin
                val s = secondary as Context
                val f = tertiary as MethodResult
                try {
                    // A null activity, or one that is finishing or lacks window focus, throws. The
                    // catch turns that into settings_failed.
                    val spare13 = requireNotNull(p.activity)
                    check(!spare13.isFinishing && spare13.hasWindowFocus())
                    val spare14 = Intent(
                        "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:" + s.packageName)
                    )
                    spare13.startActivity(spare14)
                    f.success(null)
                } catch (e: Exception) {
                    f.error("settings_failed", "Could not open settings", null)
                }
            }
            22 -> {
                val p = primary as Messenger
                val s = secondary as Message
                val f = tertiary as MessageReply
                try {
                    // If the send fails, the reply's listener is cleared after the failure is
                    // logged.
                    p.send(s)
                } catch (e: RemoteException) {
                    LogInstrumentation.d("TunnelStateReporter", "no listener for tunnel state", e)
                    f.listener = null
                }
            }
            23 -> {
                (primary as PushRegistrar).handlePushToken(secondary as String, tertiary as String)
            }
            24 -> {
                val p = primary as PushRegistrar
                val s = secondary as Set<*>
                val f = tertiary as CompletionAction
                try {
                    val spare15 = p.currentSubscription()
                    // Runs only when a current subscription exists and its app id is in s.
                    // Otherwise only the finally block runs.
                    if (spare15 != null && spare15.appId() in s) {
                        if (spare15.token() != null) {
                            // The token is cleared in memory first. The file is then rewritten as
                            // UTF-8 JSON, and a failure there is logged while re-registration
                            // still goes ahead.
                            val spare17 = PushSubscription.withToken(spare15, null)
                            p.subscription = spare17
                            val spare18 = p.subscriptionFile.value as File?
                            if (spare18 != null) {
                                try {
                                    spare18.parentFile?.mkdirs()
                                    // use closes the file stream. The explicit flush is needed
                                    // because the buffered writer is never closed itself.
                                    FileOutputStream(spare18).use { spare19 ->
                                        val spare20 = p.sdk.jsonProvider()
                                        val writer = spare19.bufferedWriter(Charsets.UTF_8)
                                        val gson = spare20.gson
                                        val type = SubscriptionTypeToken().type
                                        GsonInstrumentation.toJson(gson!!, spare17, type, writer)
                                        writer.flush()
                                    }
                                } catch (t: Throwable) {
                                    p.sdk.logger.log("Failed to persist push subscription: $t.")
                                }
                            }
                        }
                        // The retry count, retry time and registering flag are reset before
                        // register(true).
                        p.retryCount = 0
                        p.retryAt = 0L
                        p.registering = false
                        p.sdk.logger.log("Push app_id ${spare15.appId()} became registerable; re-registering.")
                        p.register(true)
                    }
                } finally {
                    // The completion action always runs, whether the subscription matched, failed
                    // or threw.
                    f.invoke()
                }
            }
            25 -> {
                val p = primary as EncoderCallback
                val s = secondary as String?
                val f = tertiary as Throwable?
                p.onError(EncodeException(s, f))
            }
            26 -> {
                val p = primary as EncoderImpl
                val s = secondary as ArrayList<*>
                val f = tertiary as Runnable
                // In ERROR state the codec is left untouched, but f and the state transitions
                // below still run.
                if (p.state != InternalState.ERROR) {
                    if (s.isNotEmpty()) {
                        Logger.debug(p.tag)
                    }
                    // The codec is stopped directly unless it has a surface input whose surface is
                    // still attached and the crash quirk is absent. In that case it is stopped or
                    // flushed according to stopInsteadOfFlush, and codecHalted is set.
                    if (!(p.input is SurfaceInput && !p.surfaceDetached && DeviceQuirks.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null)) {
                        Logger.debug(p.tag)
                        p.mediaCodec.stop()
                    } else {
                        if (p.stopInsteadOfFlush) {
                            Logger.debug(p.tag)
                            p.mediaCodec.stop()
                        } else {
                            Logger.debug(p.tag)
                            p.mediaCodec.flush()
                        }
                        p.codecHalted = true
                    }
                }
                // f runs after the codec is stopped or flushed, and before the state is read.
                f.run()
                // The state is read after f, so a change made by f is honoured.
                val spare22 = p.state
                when (spare22) {
                    // PENDING_RELEASE releases the encoder. Any other state resets the codec
                    // unless it is halted, moves to CONFIGURED, and restarts for the pending-start
                    // states. For example, PENDING_START_PAUSED goes to CONFIGURED, then start(),
                    // then pause().
                    InternalState.PENDING_RELEASE -> p.release()
                    else -> {
                        if (!p.codecHalted) {
                            p.resetCodec()
                        }
                        p.setState(InternalState.CONFIGURED)
                        when (spare22) {
                            InternalState.PENDING_START,
                            InternalState.PENDING_START_PAUSED -> {
                                p.start()
                                when (spare22) {
                                    InternalState.PENDING_START_PAUSED -> p.pause()
                                    else -> {}
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            27 -> {
                val p = primary as StateObservable
                val s = secondary as StateObserver
                val f = tertiary as Executor
                // Registering an observer again replaces its executor. The current state is sent
                // to it right away on that executor.
                p.observers[s] = f
                f.execute(ObserverNotifyTask(12, s, p.currentState))
            }
            28 -> {
                val p = primary as CallbackForwarder
                val s = secondary as Executor
                val f = tertiary as EncoderCallback
                val encoder = p.encoder
                // Nothing is posted while the encoder is in ERROR.
                if (encoder.state != InternalState.ERROR) {
                    try {
                        s.execute(CallbackRunner(f, 1))
                    } catch (e: RejectedExecutionException) {
                        // A rejected post is logged and not rethrown.
                        Logger.error(encoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }

            else -> {
                // Handles every kind without its own branch, including negative values and
                // anything above 28.
                val p = primary as AnalyticsPlugin
                val s = secondary as String
                val f = tertiary as CompletionCallback
                try {
                    val analytics = p.analytics
                        ?: throw UninitializedPropertyAccessException("lateinit property analytics has not been initialized")
                    val measurement = analytics.a
                    measurement.a(a0_2(measurement, s))
                    f.setResult(null)
                } catch (e: Exception) {
                    f.setException(e)
                }
            }
        }
    }
}
