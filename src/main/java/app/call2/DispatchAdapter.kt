/*
 * Adapts many callback, handler and future interfaces onto one class, with `kind` choosing how
 * each method reads `target`. Every entry point casts `target` to the type its branch expects, so
 * the `kind` passed at construction must match the object given, or the cast throws
 * `ClassCastException`. The methods do not call one another; each is invoked on its own by
 * whatever registered the adapter. The only shared state is the companion's single-thread
 * executor, which all instances use for surface release callbacks. The larger methods cover a gzip
 * JSON upload, retries for failed image captures, fault-rule lookup and several platform channel
 * protocols.
 */
package app.call2

import android.content.ContentResolver
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.os.Vibrator
import android.provider.Settings
import android.util.AtomicFile
import android.util.Log
import android.view.View

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.E_2
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.v_2
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation

import app.async.AsyncFunction
import app.camera.CameraRegistry
import app.camera.capture.CaptureRequest
import app.camera.capture.DeferredTask
import app.camera.core.ImageEncodeException
import app.camera.core.SurfaceProvider
import app.camera.core.SurfaceRequest
import app.camera.impl.CameraCatalog
import app.camera.impl.ImageReaderProxy
import app.camera.impl.OnImageAvailableListener
import app.channel.MethodCall
import app.channel.MethodCallHandler
import app.channel.MethodResult
import app.cleanup.CloseableHandle
import app.concurrent.FutureResult
import app.core2.BackgroundExecutors
import app.core2.InputFault
import app.core2.ThreadChecker
import app.credentials.DispatchFunction
import app.diagnostics.SendResponse
import app.download.task.MultipartReservations
import app.encoders.exceptions.EncodingException
import app.encoders.json.JsonEncoderConfig
import app.encoders.json.JsonWriterContext
import app.fault.CallFault
import app.fault.DelayFault
import app.fault.FaultRegistry
import app.fault.FixedFaults
import app.fault.Repeat
import app.fetch.FetchRequest
import app.futures.Completer
import app.futures.Resolver
import app.haptics.VibrationEffects
import app.host.ActiveViewProvider
import app.listeners.CameraStateListener
import app.listeners.ResultListener
import app.media.MediaCodecFactory
import app.media.extractor.SampleTable
import app.media.extractor.TimestampScaler
import app.media.util.MathUtils
import app.media3.ScreenProtection
import audio.encode.AudioTap
import app.miniapp.BiometricAuthHandler
import app.miniapp.CallbackFunction
import app.plugin.PluginHandler
import app.plugin.bridge.MultiRoleHandler
import app.preview.PreviewSession
import app.preview.SurfaceReleaser
import app.processing.OutputSurface
import app.processing.PendingSurface
import app.sensors.SensorListener
import app.sensors.SensorsHandler
import app.sensors.StreamHandler
import app.sessions.SessionEvent
import app.sessions.SessionEvents
import app.snapshot.SnapshotState
import app.support.ReadinessPoller
import app.transport.EventTransformer
import app.transport.cct.BackendImpl
import app.transport.cct.MapDelegate
import app.transport.cct.model.LogBatch
import app.transport.cct.model.LogResponse
import background.tasks.WindowMetrics
import app.vibration.VibrationAttributesCompat

import io.flutter.view.TextureRegistry

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback adapter; [kind] selects which behaviour the wrapped [target] backs.
 */
class DispatchAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : EventTransformer, MethodCallHandler,
    OnImageAvailableListener, Resolver, SurfaceProvider, ResultListener, CameraStateListener,
    OnCompleteListener<Any?>, TimestampScaler, ObjectConstructor<Any?>, AsyncFunction {

    /**
     * Discards `session` and stores only the producer with kind 6, which is the shape
     * `provideSurface` expects when it casts `target` to a `SurfaceProducer`.
     */
    constructor(session: PreviewSession, producer: TextureRegistry.SurfaceProducer) : this(producer, 6)

    /**
     * Both branches pass a message string, falling back to `toString()` when the exception has no
     * localized message. Kind 8 sends it to the preview session's error callback; any other kind
     * treats `target` itself as a `(String) -> Unit`.
     */
    override fun onError(e: Exception) {
        when (kind) {
            8 -> (target as PreviewSession).onError.invoke(e.localizedMessage ?: e.toString())
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (String) -> Unit).invoke(e.localizedMessage ?: e.toString())
            }
        }
    }

    /**
     * Binds a producer surface to one request: install a per-request callback, size the producer,
     * then hand its surface over.
     */
    override fun provideSurface(surfaceRequest: SurfaceRequest) {
        val surfaceEntry = target as TextureRegistry.SurfaceProducer
        // Each surface request gets its own callback, and each release runs on one shared
        // single-thread executor.
        surfaceEntry.setCallback(PluginHandler(surfaceRequest, 22))
        // The size is set before `surface` is read, so the surface handed over is fetched after
        // the producer already has the requested width and height.
        surfaceEntry.setSize(surfaceRequest.resolution.width, surfaceRequest.resolution.height)
        val surface = surfaceEntry.surface
        // Release callbacks run on the shared single-thread executor, so releases from different
        // requests execute one at a time in submission order.
        surfaceRequest.provideSurface(surface, surfaceReleaseExecutor, SurfaceReleaser(surface, 0))
    }

    /**
     * Encodes the event to text with the shared session-event encoder, logs its type name, then
     * returns the text as UTF-8 bytes.
     */
    override fun encodeSessionEvent(eventArg: Any?): ByteArray {
        val sessionEvent = eventArg as SessionEvent
        val encoded = SessionEvents.encoder.encode(sessionEvent)
        LogInstrumentation.d("FirebaseSessions", "Session Event Type: " + sessionEvent.eventType.name)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Kind 7 forwards the packet to a `DispatchFunction`; every other kind forwards it to a
     * `CaptureSessionGroup`.
     */
    override fun accept(packet: Any?) {
        when (kind) {
            7 -> (target as DispatchFunction).invoke(packet)
            else -> (target as CaptureSessionGroup).invoke(packet)
        }
    }

    /**
     * Multiplies before dividing, so truncation happens only once, at the end, and then clamps
     * into the table's index range. Example: timestamp 2,000,000 with a sample rate of 30 gives
     * 60; with a count of 50 that is clamped to 49.
     */
    override fun scaleTimestamp(timestampNs: Long): Long {
        val sampleTable = target as SampleTable
        return MathUtils.constrainValue(timestampNs * sampleTable.sampleRate / 1000000L, 0L, sampleTable.sampleCount - 1L)
    }

    /**
     * Kind 26 creates an instance of the `Class` through Gson's `UnsafeAllocator`, which skips
     * every constructor. Any other kind calls the stored no-argument `Constructor`.
     */
    override fun construct(): Any? = when (kind) {
        26 -> com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(target as Class<*>)
        else -> (target as Constructor<*>).newInstance()
    }

    /**
     * Sends one log batch as a gzip-compressed JSON POST and converts the outcome into a
     * `SendResponse`. Failures while connecting or writing the body become 500 or 400 and are not
     * thrown. A 3xx redirect returns its target URL, and a 200 returns the server's requested wait
     * before the next request.
     */
    @Throws(IOException::class)
    fun postRequest(request: MapDelegate): SendResponse {
        val backend = target as BackendImpl
        val route = request.url as URL
        val tag = WindowMetrics.tagFor("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            LogInstrumentation.i(tag, String.format("Making request to: %s", route))
        }
        val connection = URLConnectionInstrumentation.openConnection(route.openConnection()) as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // Automatic redirects are off, so 301, 302 and 307 responses reach the check below and go
        // back to the caller with their `Location`.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // Writing the body is the step that opens the connection, so connection errors surface
        // here as well as encoding errors.
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val dataEncoder = backend.dataEncoder
                    val logBatch = request.logBatch as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = dataEncoder.config as JsonEncoderConfig
                    val context = JsonWriterContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
                    context.add(logBatch)
                    // Closing the context and then flushing the writer pushes all buffered JSON
                    // into the gzip stream before `use` closes it and writes the gzip trailer.
                    context.close()
                    context.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            WindowMetrics.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return SendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            WindowMetrics.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return SendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            WindowMetrics.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return SendResponse(400, null, 0L)
        } catch (e: IOException) {
            WindowMetrics.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return SendResponse(400, null, 0L)
        }

        // The status code is read only after the whole body has been written and closed.
        val responseCode = connection.getResponseCode()
        val statusTag = WindowMetrics.tagFor("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            LogInstrumentation.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        WindowMetrics.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        WindowMetrics.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // The redirect status codes handled are exactly 301, 302 and 307; other 3xx codes fall
        // through to the non-200 case.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return SendResponse(responseCode, URL(location), 0L)
        }
        // Any other non-200 status returns with no redirect and a wait of 0.
        if (responseCode != 200) {
            return SendResponse(responseCode, null, 0L)
        }
        return connection.getInputStream().use { inputStream ->
            val decodedStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            decodedStream.use {
                val nextRequestWaitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                SendResponse(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    /**
     * On success the image goes to the registry. A null image or an `IllegalStateException`
     * instead fails the registry's current capture request with error code 2, and the catch branch
     * also records the exception as the cause.
     */
    override fun onImageAcquired(imageReader: ImageReaderProxy) {
        val registry = target as CameraRegistry
        try {
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                registry.processImage(image)
                return
            }
            val request = registry.currentRequest as CaptureRequest?
            if (request != null) {
                val requestId = request.requestId
                val error = ImageEncodeException("Failed to acquire latest image", 2, null)
                ThreadChecker.checkMainThread()
                // The current request is read a second time and its ID compared, so the failure is
                // applied only if the same request is still current.
                val current = registry.currentRequest as CaptureRequest?
                if (current != null && current.requestId == requestId) {
                    val pipeline = current.pipeline
                    val pictureRequest = pipeline.request
                    ThreadChecker.checkMainThread()
                    // Aborted pipelines are skipped entirely: no retry is consumed and no error is
                    // reported.
                    if (!pipeline.isAborted) {
                        ThreadChecker.checkMainThread()
                        // Consume one retry if any are left; otherwise report the failure.
                        val retriesLeft = pictureRequest.retriesLeft
                        val retried: Boolean
                        if (retriesLeft > 0) {
                            pictureRequest.retriesLeft = retriesLeft - 1
                            retried = true
                        } else {
                            retried = false
                        }
                        if (!retried) {
                            ThreadChecker.checkMainThread()
                            pictureRequest.callbackExecutor.execute(DeferredTask(3, pictureRequest, error))
                        }
                        // Whether or not a retry happens, the pipeline is marked completed and the
                        // error is sent to its failure sink. For a retry, both steps happen before
                        // the request is re-queued.
                        pipeline.markCompleted()
                        pipeline.failureSink.accept(error)
                        if (retried) {
                            pipeline.retryQueue.accept(pictureRequest)
                            return
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // Runs the same failure steps as above, except the error carries the caught exception
            // as its cause.
            val request = registry.currentRequest as CaptureRequest?
            if (request != null) {
                val requestId = request.requestId
                val error = ImageEncodeException("Failed to acquire latest image", 2, e)
                ThreadChecker.checkMainThread()
                val current = registry.currentRequest as CaptureRequest?
                if (current != null && current.requestId == requestId) {
                    val pipeline = current.pipeline
                    val pictureRequest = pipeline.request
                    ThreadChecker.checkMainThread()
                    if (!pipeline.isAborted) {
                        ThreadChecker.checkMainThread()
                        val retriesLeft = pictureRequest.retriesLeft
                        var retried = false
                        if (retriesLeft > 0) {
                            pictureRequest.retriesLeft = retriesLeft - 1
                            retried = true
                        }
                        if (!retried) {
                            ThreadChecker.checkMainThread()
                            pictureRequest.callbackExecutor.execute(DeferredTask(3, pictureRequest, error))
                        }
                        pipeline.markCompleted()
                        pipeline.failureSink.accept(error)
                        if (retried) {
                            pipeline.retryQueue.accept(pictureRequest)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a rule under the registry's lock, so concurrent callers cannot take the same rule. The
     * rule's name is then mapped to a fault: "input.drop" gives DROP, "input.delay" gives a delay
     * defaulting to 0 ms, and any other name gives a repeat defaulting to 2 copies with a 0 ms
     * gap. Example: a rule named "input.dup" with no copies gives `Repeat(2, 0)`; no rule at all
     * gives NONE.
     */
    fun resolveRule(faultKind: String): InputFault {
        val registry = target as FaultRegistry
        return synchronized(registry) {
            val rule = registry.take(CallCleanupTask(faultKind, 4))
            if (rule != null) {
                val ruleKind = rule.name
                if (ruleKind == "input.drop") {
                    FixedFaults.DROP
                } else if (ruleKind == "input.delay") {
                    DelayFault(rule.delayMs ?: 0L)
                } else {
                    Repeat(rule.copies ?: 2, rule.gapMs ?: 0L)
                }
            } else {
                FixedFaults.NONE
            }
        }
    }

    /**
     * Removes the observer held in `target` from the global apply-observer collection.
     */
    fun dispose() {
        @Suppress("UNCHECKED_CAST")
        val observer = target as (Any?, Any?) -> Unit
        // The collection is replaced, not mutated, and holding `SnapshotState.lock` keeps a
        // concurrent add or remove from being lost.
        synchronized(SnapshotState.lock) {
            SnapshotState.applyObservers = SnapshotState.applyObservers - observer
        }
    }

    /**
     * Stores the completer where the owning object can finish the future later, and returns a
     * descriptive label for it. Kind 5 instead passes the completer to a fetch task on a
     * background executor, and its label includes the current uptime in milliseconds.
     */
    override fun onFutureResult(completer: Completer): Any = when (kind) {
        4 -> {
            val catalog = target as CameraCatalog
            // Assigning the catalog's deinit completer under the catalog's own lock keeps the
            // assignment consistent with other code that uses that lock.
            synchronized(catalog.lock) {
                catalog.deinitCompleter = completer
                "CameraRepository-deinit"
            }
        }
        5 -> {
            val fetchRequest = target as FetchRequest
            BackgroundExecutors.executor().execute(DeferredTask(10, fetchRequest, completer))
            "$fetchRequest [fetch@${SystemClock.uptimeMillis()}]"
        }
        16 -> {
            val pendingSurface = target as PendingSurface
            pendingSurface.completer = completer
            "SettableFuture hashCode: ${pendingSurface.hashCode()}"
        }
        else -> {
            val outputSurface = target as OutputSurface
            outputSurface.closeCompleter = completer
            "SurfaceOutputImpl close future complete"
        }
    }

    /**
     * The task's result is ignored; completion only triggers cleanup. For the fallback branch,
     * `cancel(false)` cancels the scheduled future without interrupting it if it is already
     * running.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            11 -> (target as CloseableHandle).close()
            23 -> E_2.b(target as Intent)
            24 -> (target as G_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (kind) {
            // Sensor channel: the method name selects a stream handler, and the integer argument
            // becomes its sampling period. Unknown methods get `notImplemented`.
            2 -> {
                val sensors = target as SensorsHandler
                val streamHandler: StreamHandler? = when (call.method) {
                    "setAccelerationSamplingPeriod" -> sensors.accelerometerStreamHandler
                    "setMagnetometerSamplingPeriod" -> sensors.magnetometerStreamHandler
                    "setUserAccelerometerSamplingPeriod" -> sensors.userAccelStreamHandler
                    "setGyroscopeSamplingPeriod" -> sensors.gyroscopeStreamHandler
                    "setBarometerSamplingPeriod" -> sensors.barometerStreamHandler
                    else -> null
                }
                if (streamHandler != null) {
                    // The period is stored even when no listener is registered, so a later
                    // registration can pick it up.
                    streamHandler.samplingPeriod = call.arguments as Int
                    val listener = streamHandler.sensorEventListener as SensorListener?
                    if (listener != null) {
                        val sensorManager = streamHandler.sensorManager as SensorManager
                        sensorManager.unregisterListener(listener)
                        sensorManager.registerListener(
                            streamHandler.sensorEventListener as SensorListener?,
                            streamHandler.sensor as Sensor?,
                            streamHandler.samplingPeriod,
                        )
                    }
                }
                if (streamHandler != null) {
                    result.success(null)
                    return
                }
                result.notImplemented()
            }
            // Multipart channel: the argument must be a String starting with "__part_" and
            // containing '#'. This check runs before the method name is looked at, so any method
            // with a bad argument gets `invalid_task`.
            18 -> {
                val handler = target as Handler
                val arguments = call.arguments
                val taskName = if (arguments is String) arguments else null
                if (taskName == null || !taskName.startsWith("__part_") || !taskName.contains('#')) {
                    result.error("invalid_task", "Invalid multipart generation", null)
                    return
                }
                val method = call.method
                if (method == "reserve") {
                    try {
                        // A second reservation of the same name surfaces as
                        // `IllegalStateException` and is reported as `duplicate_task`.
                        MultipartReservations.reserve(taskName)
                        result.success(true)
                    } catch (e: IllegalStateException) {
                        result.error("duplicate_task", "Multipart generation already reserved", null)
                    }
                    return
                }
                if (method != "retire") {
                    result.notImplemented()
                    return
                }
                // "retire" hands `result` to a poller with a deadline of 2000 ms from now on the
                // elapsed-realtime clock, running on `handler`. The poller is what replies.
                ReadinessPoller.pollUntilReady(taskName, result, SystemClock.elapsedRealtime() + 2000, handler)
            }
            // Secure storage channel: any exception from any method, including write and read, is
            // reported as `UNSUPPORTED` with no message.
            20 -> {
                val storage = target as BiometricAuthHandler
                try {
                    when (call.method) {
                        "write", "read" -> storage.authenticate(call, result)
                        "contains" -> {
                            val keyName = BiometricAuthHandler.keyName(call)
                            // "contains" is true only when the key's file exists in the biometry
                            // directory and the key store also holds an alias with that name.
                            val isFile = AtomicFile(File(storage.biometryDir, keyName)).baseFile.isFile
                            result.success(isFile && BiometricAuthHandler.keyStore().containsAlias(keyName))
                        }
                        "cancel" -> {
                            storage.cancelAuthentication()
                            result.success(null)
                        }
                        "erase" -> {
                            storage.deleteKeys(call)
                            result.success(null)
                        }
                        "available" -> {
                            // A result of 0 from `canAuthenticate2(15)` replies "unknown"; any
                            // other value replies null.
                            if (MultiRoleHandler(MediaCodecFactory(storage.context, 8)).canAuthenticate2(15) == 0) {
                                result.success("unknown")
                            } else {
                                result.success(null)
                            }
                        }
                        else -> result.notImplemented()
                    }
                } catch (_: Exception) {
                    result.error("UNSUPPORTED", null, null)
                }
            }
            // Haptics channel: "supported" reports whether a vibrator is present. "perform" maps a
            // feedback name and parameters to a vibration pattern and plays it.
            21 -> {
                val haptics = target as v_2
                val vibrator = haptics.e as Vibrator?
                if (call.method == "supported") {
                    result.success(vibrator != null && vibrator.hasVibrator())
                    return
                }
                if (call.method != "perform") {
                    result.notImplemented()
                    return
                }
                // A missing or non-map argument, name or params becomes an empty default, so a bad
                // payload fails in the pattern lookup below and does not throw.
                val arguments = call.arguments as? Map<*, *> ?: emptyMap<Any?, Any?>()
                val feedbackName = arguments["name"] as? String ?: ""
                val feedbackParams = arguments["params"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
                // Each pattern starts with a 0 ms delay and then alternates on and off durations
                // in milliseconds. Example: "app.haptic_notification" with type "warning" vibrates
                // 25 ms, pauses 50 ms, then vibrates 25 ms.
                val durations = when (feedbackName) {
                    "app.haptic_selection" -> longArrayOf(0L, 8L)
                    "app.haptic_impact" -> when (feedbackParams["style"]) {
                        "light", "soft" -> longArrayOf(0L, 10L)
                        "medium" -> longArrayOf(0L, 20L)
                        "heavy", "rigid" -> longArrayOf(0L, 30L)
                        else -> null
                    }
                    "app.haptic_notification" -> when (feedbackParams["type"]) {
                        "success" -> longArrayOf(0L, 15L, 65L, 25L)
                        "warning" -> longArrayOf(0L, 25L, 50L, 25L)
                        "error" -> longArrayOf(0L, 30L, 40L, 30L, 40L, 30L)
                        else -> null
                    }
                    else -> null
                }
                // The checks run in a fixed order: valid pattern, then an active view, then a
                // vibrator. The first one that fails determines the error code.
                if (durations == null) {
                    result.error("INVALID_PARAMS", "Invalid haptic feedback", null)
                    return
                }
                val view = (haptics.d as ActiveViewProvider).invoke() as View?
                if (view == null || !view.isShown || !view.hasWindowFocus()) {
                    result.error("SESSION_EXPIRED", "Mini App is inactive", null)
                    return
                }
                if (vibrator == null || !vibrator.hasVibrator()) {
                    result.error("UNSUPPORTED", "Haptic feedback unavailable", null)
                    return
                }
                // Haptics disabled on the view or, below API 33, in the system settings: succeed silently.
                if (!view.isHapticFeedbackEnabled) {
                    result.success(null)
                    return
                }
                val sdkInt = Build.VERSION.SDK_INT
                // The system setting defaults to 1, so a missing setting counts as enabled.
                if (sdkInt < 33 && Settings.System.getInt(haptics.i as ContentResolver, "haptic_feedback_enabled", 1) == 0) {
                    result.success(null)
                    return
                }
                try {
                    // API 26 and later play a waveform effect, with haptics-specific attributes
                    // from API 33. Older versions use the pattern overload, where a repeat index
                    // of -1 plays the pattern once.
                    if (sdkInt >= 26) {
                        val effect = VibrationEffects.waveform(durations)
                        if (sdkInt >= 33) {
                            vibrator.vibrate(effect, VibrationAttributesCompat.forHaptics())
                        } else {
                            val attributes = AudioAttributes.Builder().setUsage(13).setContentType(4).build()
                            vibrator.vibrate(effect, attributes)
                        }
                    } else {
                        val attributes = AudioAttributes.Builder().setUsage(13).setContentType(4).build()
                        vibrator.vibrate(durations, -1, attributes)
                    }
                    result.success(null)
                } catch (_: SecurityException) {
                    result.error("UNSUPPORTED", "Haptic feedback unavailable", null)
                }
            }
            // Kind 30 passes the call through unchanged to the audio tap's own handler.
            30 -> (target as AudioTap).onMethodCall(call, result)
            else -> {
                // Screen protection channel: "setProtected" stores the flag, treating a missing
                // argument as false, and notifies the change callback if one is set. "refresh"
                // replies success without doing anything.
                val protection = target as ScreenProtection
                if (call.method == "setProtected") {
                    val enabled = call.argument<Boolean>("enabled") ?: false
                    protection.isProtected = enabled
                    (protection.onChanged as CallbackFunction?)?.invoke(enabled)
                    result.success(null)
                } else if (call.method == "refresh") {
                    result.success(null)
                } else {
                    result.notImplemented()
                }
            }
        }
    }

    /**
     * Invokes the stored callback with the stage ID and casts its return value to `FutureResult`,
     * which throws if the callback returns another type.
     */
    override fun apply(stageId: Any?): FutureResult = (target as CallbackFunction).invoke(stageId).let { it as FutureResult }

    private companion object {
        /**
         * Created once for the class and shared by every adapter instance, so all surface release
         * callbacks are serialized on one thread.
         */
        private val surfaceReleaseExecutor = Executors.newSingleThreadExecutor()
    }
}
