/*
 * Bundles many unrelated small jobs into one Runnable. Each constructor stores an integer kind and
 * up to three untyped operands, and run() switches on kind, casts the operands back to the types
 * that branch expects, and does the job. The jobs cover camera focus and metering setup, flash
 * timing, export failure handling and metrics, login result delivery, audio player creation and
 * release, method-channel replies, observer handling, emoji font loading, shortcut events and
 * activity launches. Because the operands are stored as Any?, a caller must pair each kind with
 * operands of exactly the types its branch casts to, or run() throws ClassCastException. Many
 * branches return results by posting another Runnable to a main handler or by completing a
 * Completer.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioAttributes
import android.media.metrics.MediaItemInfo
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.Surface
import app.audio.player.AudioFocusController
import app.audio.player.AudioPlayer
import app.audio.player.CallbackDispatcher
import app.audio.player.ResultFunction as PlayRequest
import audio.PlayerConfigPlaceholder
import app.audio.player.PlayerTask
import audio.RequestNotifier
import channel.MethodCall
import channel.MethodResult
import collect.ArrayValueCollection
import core.CameraConfig
import core.CameraOperationException
import core.FocusMeteringAction
import emoji.EmojiLoaderTask
import events.CallbackDispatcher2
import flag.CompletionFlag
import fonts.FontRequestLoader
import fonts.LoaderCallbackAdapter
import fonts.MetadataLoader
import futures.Completer
import imaging.ImageConsumer
import imaging.ImageRequest
import imaging.ImageSource
import kotlin.collections.N_2
import log.LogUtil
import login.LoginRequest
import login.NativeLoginHandler
import login.WebLoginHandler
import media.FrameTiming
import media.SizeOption
import plugin.channel.AsyncMethodHandler
import observe.ObservableEntry
import observe.ResultRelay
import app.plugin.PluginHandler
import preview.PreviewProcessor
import preview.SurfaceOutput
import recorder.ActivityRecorder
import recording.RecordingProcessor
import app.background.tasks.ReferrerResultCallback
import render.OutputRegistry
import ringtone.RingtonePickerRequest
import sdk.SdkException
import sdk.ServiceException
import session.StateCallbackAdapter
import app.shortcut.ShortcutPinner
import stream.StreamCallback
import stream.StreamInfo
import stream.StreamState
import tasks.FutureResult
import transform.BitmapSink
import transform.ExportErrorHandler
import transform.ExportException
import transform.Exporter
import transform.MetricsReporter
import transform.ProgressHolder
import util.DebugLog
import util.FontProviders
import util.LoadCallback
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * A [Runnable] that performs one of several small tasks, chosen by [kind] and
 * run against [receiver], [value] and [extra].
 */
class TaskRunnable : Runnable {
    /**
     * Selects the branch of run(). Values 0 through 28 have their own branches, and any other
     * value, including a negative one, falls to the final branch, which reports an error on a
     * MethodResult.
     */
    @JvmField val kind: Int
    /**
     * First operand, usually the object the task acts on. Its required type depends on kind, and
     * it is null only for branch 15, where a null receiver means success.
     */
    @JvmField val receiver: Any?
    @JvmField val extra: Any?
    @JvmField val value: Any?

    constructor(control: FailureMapper, completer: Completer<*>, action: FocusMeteringAction) { kind = 1; receiver = control; extra = completer; value = action }

    /**
     * Runs on whatever thread the Runnable is given to. The only locking in these branches is the
     * audio player lock in branch 10 and the font loader lock in branch 18.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Arms the flash with a deadline three seconds from now. For example, if
                // currentTimeMillis is 10_000, apply receives 13_000. The listener is read from
                // the AtomicReference when the task runs, so a listener stored after construction
                // is still used. The completer is set to null as soon as apply returns, without
                // waiting for the flash.
                val task = receiver as FlashCaptureTask
                val listenerRef = value as AtomicReference<*>
                val completer = extra as Completer<Any?>
                DebugLog.log("Camera2CapturePipeline")
                val flash = task.flash
                val currentTimeMillis = System.currentTimeMillis()
                val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
                flash.apply(timeoutMillis + currentTimeMillis, listenerRef.get() as FlashListener)
                completer.set(null)
            }
            1 -> {
                val control = receiver as FailureMapper
                val completer = extra as Completer<Any?>
                val action = value as FocusMeteringAction
                // An inactive control fails the future at once, and none of the control's focus
                // state is touched.
                if (!control.isActive) {
                    completer.setException(CameraOperationException("Camera is not active."))
                } else {
                    val zoom = control.controller.zoom
                    val zoomImpl = zoom.impl as ZoomImpl
                    // The crop region comes from the current zoom, and every metering rectangle is
                    // computed against it.
                    val cropRegion = zoomImpl.cropRegion()
                    var aspectRatio: Rational? = null
                    // Points are mapped using the preview aspect ratio when one is set. Otherwise
                    // the crop region's own width-to-height ratio is used, so a 4000x3000 crop
                    // gives Rational(4000, 3000).
                    if (control.previewAspectRatio != null) {
                        aspectRatio = control.previewAspectRatio
                    } else {
                        val currentZoom = control.controller.zoom
                        val currentZoomImpl = currentZoom.impl as ZoomImpl
                        val region = currentZoomImpl.cropRegion()
                        val width = region.width()
                        val height = region.height()
                        aspectRatio = Rational(width, height)
                    }
                    val afPoints = action.afPoints
                    // Each kind of region is limited by the camera's reported maximum for that
                    // kind. When the characteristic is missing, 0 is passed as the limit. AF, AE
                    // and AWB each pass a different last argument (1, 2, 4) to meteringRectangles.
                    val maxAfRegions = control.controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                    val afRegionCount = if (maxAfRegions != null) maxAfRegions else 0
                    val afRects = control.meteringRectangles(afPoints, afRegionCount, aspectRatio!!, cropRegion, 1)
                    val aePoints = action.aePoints
                    val maxAeRegions = control.controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                    val aeRegionCount = if (maxAeRegions != null) maxAeRegions else 0
                    val aeRects = control.meteringRectangles(aePoints, aeRegionCount, aspectRatio!!, cropRegion, 2)
                    val awbPoints = action.awbPoints
                    val maxAwbRegions = control.controller.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB)
                    val awbRegionCount = if (maxAwbRegions != null) maxAwbRegions else 0
                    val awbRects = control.meteringRectangles(awbPoints, awbRegionCount, aspectRatio!!, cropRegion, 4)
                    // The request fails only when all three lists are empty, so one supported kind
                    // of region is enough to go on.
                    if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                        completer.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        // Before the new request is installed, any earlier focus operation is torn
                        // down: its capture callback is removed and its pending future fails, so
                        // an earlier caller is not left waiting forever.
                        control.controller.removeCaptureCallback(control.focusCallback)
                        if (control.focusCompleter != null) {
                            control.focusCompleter!!.setException(CameraOperationException("Cancelled by another startFocusAndMetering()"))
                            control.focusCompleter = null
                        }
                        // The same teardown is applied to any pending cancel operation, whose
                        // future also fails with the cancellation message.
                        control.controller.removeCaptureCallback(control.cancelCallback)
                        if (control.cancelCompleter != null) {
                            control.cancelCompleter!!.setException(CameraOperationException("Cancelled by another startFocusAndMetering()"))
                            control.cancelCompleter = null
                        }
                        // A pending auto-cancel from an earlier request is cancelled so that it
                        // cannot act on the new one.
                        if (control.autoCancelHandle != null) {
                            control.autoCancelHandle!!.cancel(true)
                            control.autoCancelHandle = null
                        }
                        // The new completer is stored on the control. On the success path this
                        // branch does not complete it, so it stays pending for code that reads
                        // focusCompleter.
                        control.focusCompleter = completer
                        val afArray = afRects.toTypedArray()
                        val aeArray = aeRects.toTypedArray()
                        val awbArray = awbRects.toTypedArray()
                        val scheduler = control.scheduler
                        val camera = control.controller
                        camera.removeCaptureCallback(control.focusCallback)
                        if (control.autoCancelHandle != null) {
                            control.autoCancelHandle!!.cancel(true)
                            control.autoCancelHandle = null
                        }
                        // Any earlier focus timeout is cancelled before a new one is scheduled
                        // below, which leaves at most one timeout handle on the control.
                        if (control.timeoutHandle != null) {
                            control.timeoutHandle!!.cancel(true)
                            control.timeoutHandle = null
                        }
                        // The arrays are stored on the control before the session config update,
                        // so updateSessionConfig can read the new regions.
                        control.afRects = afArray
                        control.aeRects = aeArray
                        control.awbRects = awbArray
                        var sessionUpdateId: Long = 0
                        // With AF regions, focus is reset to requested, not completed and
                        // unsuccessful, and triggerAf runs after the session update. Without them,
                        // focus is marked as already completed and unsuccessful, and no AF trigger
                        // is sent.
                        if (afArray.size > 0) {
                            control.afRequested = true
                            control.focusCompleted = false
                            control.focusSuccessful = false
                            // The id returned here is passed to FocusResultCallback so that it can
                            // tell results of this update apart from earlier ones.
                            sessionUpdateId = camera.updateSessionConfig()
                            control.triggerAf(true)
                        } else {
                            control.afRequested = false
                            control.focusCompleted = true
                            control.focusSuccessful = false
                            sessionUpdateId = camera.updateSessionConfig()
                        }
                        control.afState = 0
                        // True only when supportedAfMode(1) returns 1, and that flag is passed to
                        // the new focus callback.
                        val autoFocusMode = camera.supportedAfMode(1) == 1
                        control.focusCallback = FocusResultCallback(control, autoFocusMode, sessionUpdateId)
                        camera.addCaptureCallback(control.focusCallback)
                        // The sequence number is bumped before scheduling, so both tasks below
                        // carry this request's number, and a later request bumps it again.
                        control.focusSequence++
                        val sequence = control.focusSequence
                        val timeoutMillis = 5000L
                        // A fixed 5000 ms timeout task is scheduled for every request that gets
                        // this far, using FocusTimeoutTask kind 0.
                        control.timeoutHandle = scheduler.schedule(FocusTimeoutTask(0, sequence, control), timeoutMillis, TimeUnit.MILLISECONDS)
                        val autoCancelDuration = action.autoCancelDuration
                        // Auto-cancel is scheduled only for a positive duration. A duration of 0
                        // or less schedules nothing, and the handle stays null.
                        if (autoCancelDuration > 0) {
                            control.autoCancelHandle = scheduler.schedule(FocusTimeoutTask(1, sequence, control), autoCancelDuration, TimeUnit.MILLISECONDS)
                        }
                    }
                }
            }
            2 -> {
                // Hands the bitmap and its frame timing to the handler's payload, which must be a
                // BitmapSink or the cast throws.
                val handler = receiver as PluginHandler
                val timing = extra as FrameTiming
                val bitmap = value as Bitmap
                (handler.payload as BitmapSink).queueBitmap(bitmap, timing)
            }
            3 -> {
                val handler = receiver as ExportErrorHandler
                val exception = extra as ExportException
                val inputs = value as ArrayValueCollection<*>
                val owner = handler.owner
                // Builds the input list now, so it can be added to the result's processed inputs
                // if the error turns out to be final.
                val inputList = inputs.build()
                val encoderNames = handler.encoderNames
                // Either encoder name may be null, and a null name leaves the builder's earlier
                // value unchanged below.
                val audioEncoderName = encoderNames.first as String?
                val videoEncoderName = encoderNames.second as String?
                val exporter = owner.target as Exporter
                val resultBuilder = exporter.resultBuilder
                val errorCode = exception.errorCode
                val retryableErrorCode = 7003
                // Only error code 7003 can lead to a restart. The export restarts when the
                // exporter state is 5 or 6 or canRetry() is true. It clears the pending input and
                // active export, resets the result builder, sets status 6 and returns before any
                // listener or metrics see the error.
                if (errorCode == retryableErrorCode) {
                    val state = exporter.state
                    val restartable = state == 5 || state == 6
                    if (restartable || exporter.canRetry()) {
                        exporter.pendingInput = null
                        exporter.activeExport = null
                        resultBuilder.reset()
                        resultBuilder.status = 6
                        Exporter.restart(exporter)
                        return
                    }
                }
                // From here on the error is final. The inputs are appended to any inputs already
                // processed instead of replacing them.
                val processedInputs = resultBuilder.processedInputs as ArrayValueCollection<Any?>
                processedInputs.addAll(inputList)
                if (audioEncoderName != null) {
                    resultBuilder.audioEncoderName = audioEncoderName
                }
                if (videoEncoderName != null) {
                    resultBuilder.videoEncoderName = videoEncoderName
                }
                resultBuilder.exception = exception
                // Processing stops before the result is built, so the result reflects the stopped
                // exporter.
                exporter.stopProcessing()
                val result = resultBuilder.build()
                val event = ExportEvent(exporter, result, exception, 1)
                val listeners = exporter.listeners
                // Listeners receive an ExportEvent that carries both the built result and the
                // exception.
                listeners.sendEvent(-1, event)
                val metricsEnabled = exporter.isMetricsEnabled()
                if (metricsEnabled) {
                    val progressHolder = ProgressHolder(0, 0)
                    val progressState = exporter.getProgress(progressHolder)
                    val progressAvailable = 2
                    // Progress is used only when getProgress returns 2. For example, a return of 2
                    // with progress 40 records 40, while any other return leaves -1, and then no
                    // final progress is set on the event.
                    val progress = if (progressState == progressAvailable) progressHolder.progress else -1
                    val reporter = exporter.metricsReporter!!
                    val retrying = exporter.canRetry()
                    val collector = reporter.collector
                    val finalState = 3
                    val eventBuilder = reporter.createEventBuilder(finalState)
                    // The export error code is mapped through ERROR_CODES, and a code with no
                    // mapping becomes 1.
                    val builder = eventBuilder.setErrorCode(MetricsReporter.ERROR_CODES.get(errorCode, 1))
                    if (progress != -1) {
                        OverrideKindCompanion.setFinalProgressPercent(builder, progress)
                    }
                    reporter.addResultDetails(builder, result, retrying)
                    val resultInputs = result.processedInputs
                    val itemInfos = MetricsReporter.inputMediaItemInfos(resultInputs)
                    // One media item info is added per processed input, in list order.
                    for (index in 0 until itemInfos.size) {
                        val itemInfo = itemInfos.get(index) as MediaItemInfo
                        OverrideKindCompanion.addInputMediaItemInfo(builder, itemInfo)
                    }
                    val outputInfo = MetricsReporter.outputMediaItemInfo(result)
                    OverrideKindCompanion.setOutputMediaItemInfo(builder, outputInfo)
                    val endedEvent = builder.build()
                    // The ended event is reported at most once per collector, and only when a
                    // session exists. The reported flag is set only after reportEditingEndedEvent
                    // returns.
                    if (!collector.reported) {
                        val session = collector.session
                        if (session != null) {
                            session.reportEditingEndedEvent(endedEvent)
                            collector.reported = true
                        }
                    }
                    // A failure while closing the collector is logged and swallowed, so the state
                    // reset below still runs.
                    try {
                        AuthException.close(collector)
                    } catch (e: Exception) {
                        LogUtil.warn("EditingMetricsCollector", "error while closing the metrics reporter", e)
                    }
                }
                // The exporter is returned to state 0 with no active export only after listeners
                // and metrics have been handled.
                exporter.state = 0
                exporter.activeExport = null
            }
            4 -> {
                val handler = receiver as WebLoginHandler
                val values = extra as Bundle
                val request = value as LoginRequest
                // processResult runs first. When it throws SdkException, onComplete receives null
                // values and the error. Otherwise it receives the bundle and a null error.
                try {
                    handler.processResult(request, values)
                    handler.onComplete(request, values, null)
                } catch (error: SdkException) {
                    handler.onComplete(request, null, error)
                }
            }
            5 -> {
                val handler = receiver as NativeLoginHandler
                val extras = extra as Bundle
                val request = value as LoginRequest
                // A ServiceException supplies the type, message and numeric code, as a string,
                // from its request error. An SdkException supplies only its message, with null
                // type and code.
                try {
                    handler.processResult(request, extras)
                    handler.handleResultOk(request, extras)
                } catch (error: ServiceException) {
                    val requestError = error.requestError
                    handler.handleResultError(request, requestError.errorType, requestError.errorMessage(), requestError.errorCode.toString())
                } catch (error: SdkException) {
                    handler.handleResultError(request, null, error.message, null)
                }
            }
            6 -> {
                val adapter = receiver as StateCallbackAdapter
                val surface = extra as Surface
                val session = value as CameraCaptureSession
                // Forwards the prepared surface for this session to the adapter's wrapped callback
                // without any other work.
                val callback = adapter.callback
                callback.onSurfacePrepared(session, surface)
            }
            7 -> {
                val streamCallback = receiver as StreamCallback
                val info = extra as StreamInfo
                val name = value as String
                val host = streamCallback.host
                val state = host.state as StreamState
                val controller = state.controller
                // The current name is updated whether or not metadata is present.
                state.currentName = name
                val metadata = info.metadata()
                // Metadata is stored under the info's id, replacing any earlier entry for that id,
                // and the controller is marked as changed. refresh() runs in both cases.
                if (metadata != null) {
                    val registry = controller.registry
                    val id = info.id()
                    registry.store.entries.put(id, metadata)
                    controller.metadataChanged = true
                }
                controller.refresh()
            }
            8 -> {
                val tracker = receiver as FutureTracker
                val result = extra as FutureResult
                val snapshot = value as StateSnapshot
                Objects.toString(snapshot)
                val pending = tracker.pending as MutableList<Any?>
                // Removes the finished result from the tracker's pending list. Removal uses
                // equality, and a result that is not in the list leaves the list unchanged.
                pending.remove(result)
            }
            9 -> {
                val handler: AsyncMethodHandler = receiver as ActivityRecorder
                val result = extra as MethodResult
                val intent = value as Intent
                // Starts the activity from the handler's context, then replies with a null value.
                // If startActivity throws, no reply is sent.
                val context = handler.context
                context.startActivity(intent)
                handler.reply(result, null)
            }
            10 -> {
                val controller = receiver as AudioFocusController
                val request = extra as PlayRequest
                val config = value as PlayerConfigPlaceholder
                val players = controller.players
                // An existing player with the same id but a different source is released and
                // removed. If it was the active one, the active id and config are cleared too. The
                // lookup below then finds nothing, and a new player is built.
                val existing = players[config.id] as AudioPlayer?
                if (existing != null && existing.config.source != config.source) {
                    existing.release()
                    controller.players.remove(config.id)
                    if (controller.activePlayerId == config.id) {
                        controller.activePlayerId = null
                        controller.activeConfig = null
                    }
                }
                val player = controller.players[config.id] as AudioPlayer?
                if (player != null) {
                    // Sources are reapplied only when a media player exists, and only while the
                    // player's lock is held. The finally block releases the lock even if
                    // applySources throws.
                    val lock = player.lock
                    lock.lock()
                    try {
                        if (player.mediaPlayer != null) {
                            val sources = player.sources
                            AudioPlayer.applySources(player, sources as List<*>?, 14)
                        }
                    } finally {
                        lock.unlock()
                    }
                    // A reused player answers the request with RequestNotifier kind 0, and a new
                    // player uses kind 1. Both are posted to the main handler.
                    val notifier = RequestNotifier(request, 0)
                    controller.mainHandler.post(notifier)
                    val sources = player.sources
                    // A PlayerTask is submitted only when the reused player has no sources. If the
                    // executor rejects the task, it is dropped without telling the request.
                    if (sources == null) {
                        try {
                            controller.executor.submit(PlayerTask(player, 0))
                        } catch (rejected: RejectedExecutionException) {
                            // Rejected by the executor; the task is dropped.
                        }
                    }
                } else {
                    val listener = CallbackDispatcher2(controller, 2)
                    val newPlayer = AudioPlayer(config, listener)
                    var attributes: AudioAttributes? = null
                    // Audio attributes are set only when the controller enables them. Otherwise
                    // the new player gets null attributes.
                    if (controller.useAudioAttributes) {
                        attributes = controller.audioAttributes
                    }
                    newPlayer.attributes = attributes
                    try {
                        // prepare runs before the player is registered. A player whose prepare
                        // throws is released, never stored, and the error reaches the request
                        // through CallbackDispatcher kind 4.
                        newPlayer.prepare()
                        controller.players[config.id] = newPlayer
                        controller.mainHandler.post(RequestNotifier(request, 1))
                        try {
                            controller.executor.submit(PlayerTask(newPlayer, 0))
                        } catch (rejected: RejectedExecutionException) {
                            // Rejected by the executor; the task is dropped.
                        }
                    } catch (error: Exception) {
                        newPlayer.release()
                        controller.mainHandler.post(CallbackDispatcher(4, request, error))
                    }
                }
            }
            11 -> {
                val controller = receiver as AudioFocusController
                val request = extra as PlayRequest
                val playerId = value as String
                // runCatching catches any exception from release or removal, and the result,
                // success or failure, is always posted to the request through CallbackDispatcher
                // kind 3.
                val outcome = runCatching {
                    val players = controller.players
                    val player = players[playerId] as AudioPlayer?
                    if (player != null) {
                        player.release()
                    }
                    // The id is removed even when no player was registered. Focus is abandoned
                    // only when the removed id was the active one.
                    controller.players.remove(playerId)
                    if (controller.activePlayerId == playerId) {
                        controller.activePlayerId = null
                        controller.abandonFocus()
                    }
                }
                val dispatcher = CallbackDispatcher(3, request, outcome)
                controller.mainHandler.post(dispatcher)
            }
            12 -> {
                val handler: AsyncMethodHandler = receiver as ActivityRecorder
                val result = extra as MethodResult
                val intent = value as Intent
                // Same sequence as branch 9: the activity is started from the handler's context,
                // and the result is then answered with null.
                val context = handler.context
                context.startActivity(intent)
                handler.reply(result, null)
            }
            13 -> {
                val handler = receiver as AsyncMethodHandler
                val result = extra as MethodResult
                val call = value as MethodCall
                // On success nothing is sent from here, because the result was passed to handle.
                // Any exception is caught instead of escaping the executor thread.
                val outcome = runCatching {
                    handler.handle(call, result)
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    // The general constructor takes receiver, value, extra, kind. So result
                    // becomes the receiver, call becomes the value and error becomes the extra,
                    // which is exactly what branch 14 casts.
                    handler.mainHandler.post(TaskRunnable(result, call, error, 14))
                }
            }
            14 -> {
                val result = receiver as MethodResult
                val error = extra as Throwable
                val call = value as MethodCall
                val errorCode = "flutter_contacts_error"
                // Reports a fixed error code, with a message made from the method name and the
                // error's message. No details object is attached.
                result.error(errorCode, AuthException.concat("Failed to handle ", call.method, ": ", error.message), null)
            }
            15 -> {
                val failure = receiver as Throwable?
                val items = extra as List<*>
                val relay = value as ResultRelay
                // A non-null failure takes precedence, and the items are then ignored. Only the
                // null-failure path passes the items on.
                if (failure != null) {
                    val callback = relay.callback
                    callback.onError(failure)
                } else {
                    // An unchecked cast: elements are not checked here, so a wrong element type
                    // shows up only where the callback uses them.
                    val results = items as List<Any>
                    val callback = relay.callback
                    callback.onResult(results)
                }
            }
            16 -> {
                val entries = receiver as ArrayList<*>
                val id = extra as String
                val observer = value as androidx.lifecycle.G_2
                try {
                    var match: Any? = null
                    // The first entry whose id equals the given id is used, and later entries with
                    // the same id are skipped.
                    for (candidate in entries) {
                        val entry = candidate as ObservableEntry
                        if (entry.id() == id) {
                            match = candidate
                            break
                        }
                    }
                    val found = match as ObservableEntry?
                    if (found != null) {
                        val liveData = found.liveData()
                        if (liveData != null) {
                            liveData.j(observer)
                        }
                    }
                } catch (ignored: IllegalArgumentException) {
                    // Failure to detach the observer is ignored.
                }
            }
            17 -> {
                val source = receiver as ImageSource
                val option = extra as SizeOption
                val consumer = value as ImageConsumer
                // requireNonNull throws before the consumer is called if the source has no output
                // config, so the consumer never sees a null config.
                consumer.accept(ImageRequest(option, Objects.requireNonNull(source.outputConfig)))
            }
            18 -> {
                val loaderTask = receiver as EmojiLoaderTask
                val executor = extra as ThreadPoolExecutor
                val callback = value as LoadCallback
                try {
                    val context = loaderTask.context
                    // A null result from FontProviders.find is turned into a RuntimeException, so
                    // it reaches the same catch block as load failures.
                    val fontConfig = FontProviders.find(context)
                    if (fontConfig != null) {
                        val requestLoader = fontConfig.metadataLoader as FontRequestLoader
                        val lock = requestLoader.lock
                        // The executor is assigned under the loader's own lock before load starts,
                        // so the loader sees it when loading.
                        synchronized(lock) {
                            requestLoader.executor = executor
                        }
                        (fontConfig.metadataLoader as MetadataLoader).load(LoaderCallbackAdapter(callback, executor))
                    } else {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                } catch (error: Throwable) {
                    // On any failure the callback is notified and the executor is shut down. On
                    // the success path this branch does not shut the executor down, because the
                    // loader callback adapter also holds it.
                    callback.onFailed(error)
                    executor.shutdown()
                }
            }
            19 -> {
                val pinner = receiver as ShortcutPinner
                val callback = extra as ReferrerResultCallback
                val call = value as MethodCall
                val pinned = runCatching {
                    // pinShortcut is not called when the pinner is closed, and any exception it
                    // throws becomes false.
                    !pinner.closed && pinner.pinShortcut(call)
                }.getOrDefault(false)
                // The boolean result goes back on the main handler through DispatchRunnable kind
                // 2.
                pinner.mainHandler.post(DispatchRunnable(pinner, callback, pinned, 2))
            }
            20 -> {
                val pinner = receiver as ShortcutPinner
                val requestId = extra as String
                val id = value as String
                // Events are emitted only while the pinner is open. The pairs under keys "id" and
                // "requestId" go to N_2.h, and its result goes to onEvent.
                if (!pinner.closed) {
                    val idKey = "id"
                    val requestIdKey = "requestId"
                    val event = N_2.h(Pair(idKey, id), Pair(requestIdKey, requestId))
                    pinner.onEvent.invoke(event)
                }
            }
            21 -> {
                val flag = receiver as CompletionFlag
                val callback = extra as ReferrerResultCallback
                val referrer = value as String
                // The flag lets the callback fire at most once per flag, and later runs that share
                // it do nothing.
                if (!flag.completed) {
                    flag.completed = true
                    callback.invoke(referrer)
                }
            }
            22 -> {
                val processor = receiver as PreviewProcessor
                val config = value as CameraConfig
                val map: Map<*, *> = Collections.EMPTY_MAP
                val completer = extra as Completer<Any?>
                try {
                    // A RuntimeException from applyConfig fails the completer instead of
                    // propagating. Other Throwables are not caught here.
                    processor.renderer.applyConfig(config)
                    completer.set(null)
                } catch (error: RuntimeException) {
                    completer.setException(error)
                }
            }
            23 -> {
                val processor = receiver as PreviewProcessor
                val fallback = extra as Runnable
                val releasedAction = value as Runnable
                // Picks one of the two runnables by isReleased: value runs when the processor is
                // released, and extra runs otherwise. Both run on the current thread.
                val released = processor.isReleased
                if (released) {
                    releasedAction.run()
                } else {
                    fallback.run()
                }
            }
            24 -> {
                val registry = receiver as OutputRegistry
                val entry = extra as Map.Entry<*, *>
                val output = value as SurfaceOutput
                // Hands the output and its map entry to the registry in one call.
                registry.attach(output, entry)
            }
            25 -> {
                val processor = receiver as RecordingProcessor
                val config = value as CameraConfig
                val map: Map<*, *> = Collections.EMPTY_MAP
                val completer = extra as Completer<Any?>
                try {
                    // Same contract as branch 22: success completes with null, and a
                    // RuntimeException fails the completer.
                    processor.renderer.applyConfig(config)
                    completer.set(null)
                } catch (error: RuntimeException) {
                    completer.setException(error)
                }
            }
            26 -> {
                val processor = receiver as RecordingProcessor
                val fallback = extra as Runnable
                val releasedAction = value as Runnable
                // As in branch 23, the value runnable runs only when the recording processor is
                // released, and extra runs otherwise.
                val released = processor.isReleased
                if (released) {
                    releasedAction.run()
                } else {
                    fallback.run()
                }
            }
            27 -> {
                val activity = receiver as Activity
                val request = extra as RingtonePickerRequest
                val intent = value as Intent
                val requestCode = request.requestCode
                // Uses the request's own request code, so the activity result can be matched back
                // to this request.
                activity.startActivityForResult(intent, requestCode)
            }
            28 -> {
                val activity = receiver as Activity
                val request = extra as RingtonePickerRequest
                val uri = value as Uri
                // Builds an ACTION_EDIT intent for the given uri and starts it under the request's
                // code.
                val intent = Intent("android.intent.action.EDIT", uri)
                val requestCode = request.requestCode
                activity.startActivityForResult(intent, requestCode)
            }
            else -> {
                val result = receiver as MethodResult
                val error = extra as Throwable
                val errorCode = value as String
                val message = error.message
                // Reports the error under the code passed in. When the message is null, the
                // exception's simple class name is used instead, so a NullPointerException with no
                // message is reported as "NullPointerException".
                result.error(errorCode, if (message == null) error.javaClass.simpleName else message, null)
            }
        }
    }

    /**
     * Builds a kind-22 task. The config goes into value and the completer into extra, which
     * matches the casts in branch 22.
     */
    constructor(processor: PreviewProcessor, config: CameraConfig, completer: Completer<*>) {
        kind = 22
        val map: Map<*, *> = Collections.EMPTY_MAP
        receiver = processor
        value = config
        extra = completer
    }

    /**
     * Builds a kind-25 task for a recording processor, with the same operand layout as the kind-22
     * constructor.
     */
    constructor(processor: RecordingProcessor, config: CameraConfig, completer: Completer<*>) {
        kind = 25
        val map: Map<*, *> = Collections.EMPTY_MAP
        receiver = processor
        value = config
        extra = completer
    }

    /**
     * General constructor. Its parameter order is receiver, value, extra, kind, which differs from
     * the field declaration order, so callers must pass value before extra.
     */
    constructor(receiver: Any?, value: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.value = value
        this.extra = extra
    }
}
