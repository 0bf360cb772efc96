/*
 * Runs one of many deferred actions, chosen by the integer kind, casting the untyped target and
 * argument to whatever that branch expects. Several branches complete a CompletionCallback with a
 * CallResult, holding either a mapped failure or a plain value. Others forward values or errors to
 * stream or result sinks, or send Pigeon messages over a messenger. The rest run longer jobs:
 * image conversion, loop teardown, call-state checks and the audio recording loop. Every cast is
 * unchecked, so callers must pair each kind with target and argument of the matching types, and
 * any kind not listed, including values above 28, falls into the final capture-error branch.
 */
package app.audio.player

import android.content.Context
import android.media.MediaFormat
import audio.AudioSource
import audio.RecordConfig
import audio.RecordState
import app.video.compress.ValueDecoder
import callbridge.CallNativeFlutterApi
import app.call2.PhoneCallChecker
import calls.CallState
import channel.Messenger
import channel.MethodReply
import channel.ResultSink
import checks.StateChecks
import com.landevan.pro.callnative.ArxCallService
import com.google.android.gms.internal.measurement.M1_2
import com.google.crypto.tink.internal.u_2
import compress.ImageHolder
import consumers.ValueConsumer
import app.callflow.ValueConverter
import core.CapturedImage
import core.GuardedExecutor
import core.LoopEvent
import core.LoopHolder
import core.SessionRequest
import core.StateObserver
import core.StateUpdate
import encoding.AudioEncoder
import errors.CaptureError
import events.Event
import app.dispatch2.SerialExecutor
import exif.ExifReader
import formats.ImageFormats
import frames.FrameCaptureHandler
import futures.Completer
import imaging.ImageFormat
import logging.Logger
import embedder.ExternalEmbedder
import pigeon.FlutterPigeon
import pipeline.CallbackTask
import pipeline.CaptureCallback
import pipeline.ImageCallbackTask
import receivers.EventReceiver
import recorder.Recorder
import recorder.RecorderThread
import replies.OutputsHandler
import app.audio.player.ResultOf as CallResult
import app.audio.player.ResultFunction as CompletionCallback
import session.LoopSession
import statestream.StateStreamHandler
import streams.StreamHandler
import support.DebugLog
import support.FailureMapper
import support.ThreadGuard
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock

/** Runs one of several deferred callbacks, chosen by [kind], on [target] with [argument]. */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0, 1 and 4 treat argument as an Exception and pass it through
            // FailureMapper.failure, so the callback receives a failed CallResult instead of
            // seeing a thrown exception.
            0, 1, 4 ->
                (target as CompletionCallback).invoke(
                    CallResult<Any?>(FailureMapper.failure(argument as Exception))
                )
            // Kinds 2 and 3 wrap argument unchanged as the result value; null passes through
            // because the value type is Any?.
            2, 3 ->
                (target as CompletionCallback).invoke(CallResult<Any?>(argument))
            // Kind 5 expects a CallResult that is already built and hands it over without wrapping
            // it again.
            5 ->
                (target as CompletionCallback).invoke(argument as CallResult<*>)
            // The lambda runs while the target's lock is held, so it is serialized with any other
            // code that takes that same lock.
            6 ->
                (target as BridgeErrors).lock.withLock { (argument as () -> Unit)() }
            7 -> {
                val api = target as AudioHostApi
                val state = argument as PlayerState
                // When connectRequest is null, nothing is sent and the state update is dropped.
                api.connectRequest?.let { request ->
                    val channelName =
                        FlutterPigeon.stringFor(
                            "dev.flutter.pigeon.audio_player.AudioPlayerFlutterApi" +
                                ".onPlayerStateChanged",
                            "",
                        )
                    // The state travels as a one-element list, and the reply goes to a
                    // CompletionCallbackSender of kind 0 built with the same channel name.
                    u_2(
                        request.messenger,
                        channelName,
                        ConnectRequest.codec.value,
                    ).J(
                        listOf(state),
                        CompletionCallbackSender(
                            0,
                            channelName,
                            ValueDecoder(11),
                        ),
                    )
                }
            }
            8 -> {
                val holder = target as ImageHolder
                val context = argument as Context
                // The arguments are read by position: bytes, width, height, quality, rotate, EXIF
                // flag, format index, keep-EXIF flag and output-format number. A shorter list or a
                // wrong element type throws before any conversion starts.
                val args = holder.request.args as List<Any?>
                val inputData = args[0] as ByteArray
                val width = args[1] as Int
                val height = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val useExifRotation = args[5] as Boolean
                val formatIndex = args[6] as Int
                val keepExif = args[7] as Boolean
                val numberOutFormat = args[8] as Int

                var rotation = 0
                // If reading the EXIF data throws, rotation stays 0 and conversion proceeds as if
                // the image were upright.
                if (useExifRotation) {
                    try {
                        rotation =
                            ExifReader(ByteArrayInputStream(inputData)).rotationDegrees()
                    } catch (ignored: Exception) {
                    }
                }

                // A quarter-turn rotation swaps the target width and height.
                val effectiveWidth =
                    if (rotation == 90 || rotation == 270) {
                        height
                    } else {
                        width
                    }
                // For example, width 800 and height 600 with an EXIF rotation of 90 give an
                // effective width of 600 and an effective height of 800, while a rotation of 180
                // leaves both as given.
                val effectiveHeight =
                    if (rotation == 90 || rotation == 270) {
                        width
                    } else {
                        height
                    }

                // An unknown format index logs, reports null to the holder callback and returns
                // from run at once, so no output stream is ever created.
                val formatEncoder: ImageFormat =
                    ImageFormats.formats.get(formatIndex) as ImageFormat?
                        ?: run {
                            DebugLog.logDebug("No support format.")
                            holder.callback(null)
                            return
                        }

                val outputStream =
                    ByteArrayOutputStream()
                try {
                    // The rotation passed combines the requested rotate with the EXIF rotation:
                    // rotate 90 plus EXIF 90 gives 180. The sum is not reduced modulo 360 here.
                    formatEncoder.convertImage(
                        context,
                        inputData,
                        outputStream,
                        effectiveWidth,
                        effectiveHeight,
                        quality,
                        rotate + rotation,
                        keepExif,
                        numberOutFormat
                    )
                    // On success the callback gets the whole encoded buffer, and on any exception
                    // it gets null, so null is the only failure signal the holder sees.
                    holder.callback(outputStream.toByteArray())
                } catch (e: Exception) {
                    if (Logger.enabled) {
                        e.printStackTrace()
                    }
                    holder.callback(null)
                } finally {
                    // The stream is closed in both paths, after the callback has already been
                    // given the bytes or null.
                    outputStream.close()
                }
            }
            // Kinds 9 and 12 both call attach on a LoopSession argument and differ only in the
            // type of target passed to it.
            9 -> {
                val config = target as M1_2
                (argument as LoopSession).attach(config)
            }
            10 -> {
                val registration = target as LoopHolder
                val done = argument as Completer<Any?>
                val factory = registration.factory
                val registry = factory.registry
                // The four collections and the count are reset together under the registry lock,
                // so another holder of that lock never sees them partly cleared.
                synchronized(registry.lock) {
                    registry.items.clear()
                    registry.keys.clear()
                    registry.handlers.clear()
                    registry.records.clear()
                    registry.count = 0
                }
                factory.monitor.reset()
                // Teardown runs only when a handler thread exists. A GuardedExecutor that is not
                // yet shut down is shut down first, under its own lock, and then the thread is
                // quit.
                registration.handlerThread?.let {
                    val executor = registration.executor
                    if (executor is GuardedExecutor) {
                        synchronized(executor.lock) {
                            if (!executor.delegate.isShutdown) executor.delegate.shutdown()
                        }
                    }
                    it.quit()
                }
                // done is completed last, so anything waiting on it resumes only after the
                // registry, the monitor and the thread have all been reset.
                done.set(null)
            }
            11 -> {
                val first = target as LoopEvent
                val second = argument as LoopEvent?
                first.complete()
                second?.complete()
            }
            12 -> {
                val request = target as SessionRequest
                (argument as LoopSession).attach(request)
            }
            13 ->
                (target as StateObserver).onUpdate(argument as StateUpdate)
            14 -> (target as ValueConsumer).accept(argument)
            15 ->
                (target as EventReceiver).receive(argument as Event)
            // If the handler has no sink, the value is dropped.
            16 ->
                (target as StreamHandler).sink?.success(argument)
            // Reports the code transcode_failed with the throwable's message, which may be null,
            // and no details.
            17 ->
                (target as MethodReply).error(
                    "transcode_failed",
                    (argument as Throwable).message,
                    null,
                )
            18 -> {
                val handler = target as OutputsHandler
                (handler.sink as ResultSink).success(argument as ArrayList<*>)
            }
            19 -> ExternalEmbedder.a(target as InputStream, argument as OutputStream)
            20 -> {
                val task = target as Runnable
                val executor = argument as SerialExecutor
                // The finally block calls scheduleNext even if the task throws, so a failing task
                // does not stall the tasks queued behind it. The exception still propagates out of
                // run.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            21 -> {
                val messenger = target as Messenger
                val inputs = argument as ArrayList<*>
                // The inputs list is sent as a single element on the onInputs channel, and the
                // reply goes to a CompletionCallbackSender of kind 1.
                u_2(
                    messenger,
                    "dev.flutter.pigeon.arx_call_native.ArxCallNativeFlutterApi.onInputs",
                    CallNativeFlutterApi.codec.value,
                ).J(
                    listOf(inputs),
                    CompletionCallbackSender(
                        1,
                        "dev.flutter.pigeon.arx_call_native.ArxCallNativeFlutterApi.onInputs",
                        ValueConverter(16),
                    ),
                )
            }
            22 ->
                (target as ArxCallService).changeState(CallState.END, argument as String, false, true)
            23 -> {
                val checker = target as PhoneCallChecker
                val expected = argument as String
                checker.listener = null
                // A SecurityException from isInCall is caught and turned into null instead of
                // escaping run.
                val current: Boolean? =
                    try {
                        checker.isInCall()
                    } catch (ignored: SecurityException) {
                        null
                    }
                // An unknown call state counts as active.
                val active = current ?: true
                val tracker = checker.tracker
                // Under the tracker lock, reported is always reset. The branch stops if the
                // tracker is already locked or if describe(active) differs from expected;
                // otherwise it sets locked. For example, with locked false and a matching
                // description, locked becomes true and onCallChecked runs, while a repeat run with
                // the same inputs returns early.
                synchronized(tracker) {
                    tracker.reported = false
                    if (tracker.locked || tracker.describe(active) != expected) {
                        return
                    }
                    tracker.locked = true
                }
                // onCallChecked is called after the lock is released.
                checker.onCallChecked(expected)
            }
            24 -> {
                val task = target as RecorderThread
                val parent = task.recorder as Recorder
                val latch = argument as CountDownLatch
                try {
                    val factory = task.encoderFactory()
                    val config = task.config as RecordConfig
                    // create returns a pair of encoder and format. A null encoder fails at the
                    // non-null assertion below, and that exception is routed to parent.onError
                    // like any other.
                    val encoders = factory.create(config, task)
                    val encoder = encoders.first as AudioEncoder?
                    val format = encoders.second as MediaFormat
                    val source = AudioSource(config, format)
                    task.audioSource = source
                    source.audioRecord.startRecording()
                    task.encoder = encoder
                    encoder!!.start()
                    task.onStarted()
                    // The latch is released once startup succeeds, so the waiting caller can
                    // continue while recording runs. The count-down in finally also releases it
                    // when setup throws.
                    latch.countDown()
                    // While recording, a paused state with an encoder present reports PAUSE and
                    // blocks on resumeSignal until it is released. Otherwise the loop reads one
                    // buffer and encodes it.
                    while (task.isRecording()) {
                        if (task.encoder as AudioEncoder? != null && (task.paused as AtomicBoolean).get()) {
                            parent.stateListener.onStateChanged(RecordState.PAUSE)
                            (task.resumeSignal as Semaphore).acquire()
                        } else {
                            val input = (task.audioSource as AudioSource?)!!.read()
                            // Empty reads are skipped and not passed to the encoder.
                            if (input.isEmpty()) continue
                            (task.encoder as AudioEncoder?)!!.encode(input)
                        }
                    }
                } catch (e: Exception) { parent.onError(e) } finally {
                    latch.countDown()
                    // release runs whether the loop ended normally or through an exception.
                    task.release()
                }
            }
            25 ->
                ((target as FrameCaptureHandler).sink as ResultSink?)?.success(argument as ByteArray)
            26 -> {
                val handler = target as StateStreamHandler
                val state = argument as RecordState
                (handler.sink as ResultSink?)?.success(state.value())
            }
            // Errors reach the state stream with the code -1, the exception message, and the
            // exception itself as details.
            27 -> {
                val handler = target as StateStreamHandler
                val error = argument as Exception
                (handler.sink as ResultSink?)?.error("-1", error.message, error)
            }
            28 -> {
                val callback = target as CaptureCallback
                val image = argument as CapturedImage
                val request = callback.request
                // The thread check runs before any request state is read or changed.
                ThreadGuard.check()
                // An aborted request gets no callback, so the image is closed here rather than
                // being left open.
                if (request.isAborted) {
                    image.close()
                } else {
                    // This requires the capture completer's future to be done before the captured
                    // image is handed on.
                    StateChecks.require(
                        "onImageCaptured() must be called before onFinalResult()",
                        request.captureCompleter.future.isDone,
                    )
                    request.markCaptured()
                    val dispatcher = request.dispatcher
                    // The image is passed to an ImageCallbackTask of kind 0, which runs on the
                    // dispatcher's executor.
                    dispatcher.executor.execute(ImageCallbackTask(dispatcher, image, 0))
                }
            }
            else -> {
                // This branch handles a capture error. On an aborted request the error is dropped;
                // otherwise it gets the same completer check and is passed on as a CallbackTask of
                // kind 4.
                val callback = target as CaptureCallback
                val error = argument as CaptureError
                val request = callback.request
                ThreadGuard.check()
                if (!request.isAborted) {
                    StateChecks.require(
                        "onImageCaptured() must be called before onFinalResult()",
                        request.captureCompleter.future.isDone,
                    )
                    request.markCaptured()
                    val dispatcher = request.dispatcher
                    dispatcher.executor.execute(CallbackTask(4, dispatcher, error))
                }
            }
        }
    }
}
