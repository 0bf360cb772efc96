/*
 * Provides hook implementations and static helpers for codec setup, RTP channel pairing,
 * screenshot capture into session replay, URI checks, update-manifest parsing, and decisions on
 * load-error fallback and retry delay. Many of the interface overrides return fixed defaults or do
 * nothing. configureCodec builds on createCodec. Each invoke...Callback wrapper goes through
 * invokeCallback, which first calls obtainScriptBridge. Both of those take
 * CallbackBridgeHolder.mutex and then wait for work posted to the main looper.
 */
package app.callbacks2

import adapter.SyncCodecAdapter
import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CaptureResult
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.util.Log
import android.view.Surface
import audio.LoudnessController
import bridge.ScriptBridge
import camera.CaptureResultInfo
import camera.CaptureTags
import camera.ExposureState
import camera.FocusMode
import camera.FocusState
import camera.WhiteBalanceState
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecInfo
import com.android.billingclient.api.u_2
import com.google.crypto.tink.shaded.protobuf.C_2
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.posthog.internal.replay.RRFullSnapshotEvent
import com.posthog.internal.replay.RRStyle
import com.posthog.internal.replay.RRWireframe
import com.posthog.internal.replay.capture
import common.CaptureSessionGroup
import common.MainThreadTask
import components.BindingProvider
import components.ComponentKey
import components.ComponentLookup
import crypto.EngineFactory
import datasource.BadResponseCodeException
import datasource.ChannelOpenException
import datasource.CleartextBlockedException
import datasource.DataSourceError
import extractor.DiscardingTrackSink
import extractor.ExtractorSink
import extractor.SeekIndex
import extractor.TrackSink
import functions.ValueMapper
import handlers.ValueHandler
import app.support.BitmapUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URI
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.LinkedHashSet
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import listeners.FailureListener
import loading.FallbackChoices
import loading.FallbackDecision
import loading.UnexpectedLoadException
import org.json.JSONException
import org.json.JSONObject
import parsing.MalformedDataException
import results.ResultHandler
import rtp.DataChannel
import rtp.DataChannelFactory
import rtp.TransferChannelFactory
import rtp.UdpChannel
import tasks.CallbackBridgeHolder
import tasks.CallbackDispatch
import tasks.TaskOutcome
import tasks.TaskState
import updates.UpdateManifest
import useragent.LibraryVersionEntry
import useragent.UserAgentPublisher
import util.Closeables
import util.RtpSpecs

/**
 * One object implements several unrelated interfaces. The class declares no instance properties,
 * so the overrides depend only on their arguments and on static or shared objects.
 */
class SdkHooks : CodecAdapterFactory, DataChannelFactory, CaptureResultInfo, ExtractorSink, ValueMapper, C_2,
    EngineFactory, ResultHandler, BindingProvider, ValueHandler, FailureListener {
    
    companion object {
        @JvmField
        var primaryInstance: SdkHooks? = null
        @JvmField
        var secondaryInstance: SdkHooks? = null
        
        /**
         * Decodes the image bytes into a bitmap and embeds it as a JPEG data URI in one screenshot
         * wireframe. The wireframe sits at (layoutSource, layoutTarget) with the bitmap's own
         * size. It is sent as a single full-snapshot event stamped with the current time.
         */
        @JvmStatic
        fun captureScreenshot(
            pageId: Int,
            layoutSource: Int,
            layoutTarget: Int,
            imageBytes: ByteArray
        ) {
            // The !! throws a NullPointerException when the bytes cannot be decoded, so nothing is
            // captured in that case.
            val bitmap = BitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.size)!!
            val base64 = BitmapUtils.encodeBitmapToDataUri(bitmap, Bitmap.CompressFormat.JPEG)

            val data = listOf(
                RRWireframe(
                    id = pageId,
                    x = layoutSource,
                    y = layoutTarget,
                    width = bitmap.width,
                    height = bitmap.height,
                    type = "screenshot",
                    base64 = base64,
                    style = RRStyle(),
                )
            ).let { wireframes ->
                listOf(
                    RRFullSnapshotEvent(
                        wireframes,
                        initialOffsetLeft = 0,
                        initialOffsetTop = 0,
                        timestamp = System.currentTimeMillis(),
                    )
                )
            }
            data.capture()
        }
        
        @JvmStatic
        fun buildOriginKey(uri: URI): String {
            val scheme = uri.scheme
            val host = uri.host.lowercase(Locale.ROOT)
            // Whatever the scheme, a URI without an explicit port (-1) is keyed as 443. The host
            // must be non-null, because lowercase is called on it directly.
            val port = if (uri.port == -1) 443 else uri.port
            return "$scheme://$host:$port"
        }
        
        /**
         * Requires all four conditions: the scheme is exactly https, the host is present and
         * non-empty, and the URI has no user-info part and no fragment.
         */
        @JvmStatic
        fun isSecureUri(uri: URI): Boolean {
            return uri.scheme == "https" &&
                uri.host?.isNotEmpty() == true &&
                uri.rawUserInfo == null &&
                uri.rawFragment == null
        }

        /**
         * The codec is created from the name held by config.codecInfo, inside a trace section so
         * that creation time shows up in system traces.
         */
        @Throws(java.io.IOException::class)
        @JvmStatic
        fun createCodec(config: CaptureSessionGroup) : MediaCodec {
            val name = (config.codecInfo as CodecInfo).name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        /**
         * Each getString, getLong or getJSONArray throws JSONException when its key is missing or
         * has the wrong type, so a manifest is either complete or not built.
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun parseUpdateManifest(json: JSONObject): UpdateManifest {
            val jsonArray = json.getJSONArray("origins")
            val packageName = json.getString("package")
            val channel = json.getString("channel")
            val installedBuild = json.getLong("installedBuild")
            val build = json.getLong("build")
            val url = json.getString("url")
            val sha256 = json.getString("sha256")
            val size = json.getLong("size")
            // toSet drops duplicate origins while keeping their first-seen order.
            val origins = (0 until jsonArray.length()).map { jsonArray.getString(it) }.toSet()
            return UpdateManifest(packageName, channel, installedBuild, build, url, sha256, size, origins)
        }

        /**
         * Returns a decision only for a BadResponseCodeException with one of the listed status
         * codes. Option 1 is preferred, with 300000 ms; if it is unavailable, option 2 is used,
         * with 60000 ms. Any other error, or no available option, gives null.
         */
        @JvmStatic
        fun selectFallback(options: FallbackChoices, info: u_2): FallbackDecision? {
            val error = info.i as IOException?
            if (error is BadResponseCodeException) {
                val code = error.responseCode
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    if (options.isAvailable(1)) {
                        return FallbackDecision(1, 300000L)
                    }
                    if (options.isAvailable(2)) {
                        return FallbackDecision(2, 60000L)
                    }
                }
            }
            return null
        }

        /**
         * Walks the whole cause chain, starting at the error cast to IOException. If any link is
         * one of the listed types, the method returns the fixed constant below instead of a delay.
         * Otherwise the delay grows by 1000 ms per step of info.e and is capped at 5000 ms.
         */
        @JvmStatic
        fun retryDelayMs(info: u_2): Long {
            var cause: Throwable? = info.i as IOException?
            while (cause != null) {
                // Errors that retrying cannot resolve
                if (cause is MalformedDataException
                    || cause is FileNotFoundException
                    || cause is CleartextBlockedException
                    || cause is UnexpectedLoadException
                    || cause is DataSourceError && cause.reason == 2008
                ) {
                    return -9223372036854775807L
                }
                cause = cause.cause
            }
            // Worked values: info.e of 1 gives 0, 3 gives 2000, and 7 or more gives 5000. The
            // product is computed as Int before toLong.
            return Math.min((info.e - 1) * 1000, 5000).toLong()
        }
    }
    
    override fun onClosed(seekIndex: SeekIndex) {
        // Empty stub
    }
    
    override fun onResult(value: Any?) {
        // Empty stub
    }
    
    /**
     * Failures are only logged, with the exception attached; nothing is rethrown.
     */
    override fun onFeatureCheckFailed(e: Exception) {
        LogInstrumentation.e(
            "OptionalModuleUtils",
            "Failed to check feature availability",
            e
        )
    }
    
    /**
     * Each call returns a new, empty, insertion-ordered set.
     */
    override fun construct(): Any {
        return LinkedHashSet<Any>()
    }
    
    override fun getState(): CaptureTags {
        return CaptureTags.EMPTY
    }

    /**
     * Identity mapping; the input is returned unchanged, null included.
     */
    override fun apply(input: Any?): Any? {
        return input
    }

    /**
     * Opens one UDP channel on any free port, then opens a second on the adjacent port so that the
     * pair is even and odd. For example, a first port of 5004 puts the second on 5005, and a first
     * port of 5005 puts the second on 5004.
     */
    @Throws(ChannelOpenException::class)
    override fun createPair(trackId: Int): DataChannel {
        val socket = UdpChannel()
        val socket2 = UdpChannel()
        var isTransport = false
        try {
            val timeout = RtpSpecs.forPort(0)
            socket.dataSource.open(timeout)
            val targetPort = socket.getLocalPort()

            // The parity of the first socket's actual local port decides which neighbour the
            // second socket takes and which channel is returned.
            isTransport = (targetPort and 1) == 0
            val timeout2 = RtpSpecs.forPort(if (isTransport) targetPort +1 else targetPort -1)
            socket2.dataSource.open(timeout2)

            // the channel on the even port is returned and holds the other one
            return if (isTransport) {
                socket.rtcpChannel = socket2
                socket
            }
            else {
                socket2.rtcpChannel = socket
                socket2
            }
        }
        catch (e: java.io.IOException) {
            Closeables.closeQuietly(socket)
            Closeables.closeQuietly(socket2)
            throw e
        }
    }
    
    /**
     * This and the capture getters below report no data: the timestamp -1, UNKNOWN states, empty
     * tags and a null CaptureResult.
     */
    override fun getTimestamp(): Long {
        return -1L
    }
    
    override fun getStorageState(): WhiteBalanceState {
        return WhiteBalanceState.UNKNOWN
    }
    
    override fun getStatus(): FocusState {
        return FocusState.UNKNOWN
    }
    
    override fun getAvailability(): FocusMode {
        return FocusMode.UNKNOWN
    }
    
    override fun getConnectionState(): ExposureState {
        return ExposureState.UNKNOWN
    }
    
    override fun getCaptureResult(): CaptureResult? {
        return null
    }

    /**
     * Without a provider, the default provider lookup is used. An unsupported algorithm throws
     * NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createKeyPairGenerator(algorithm: String, provider: Provider?): Any {
        return if (provider == null) KeyPairGenerator.getInstance(algorithm)
               else KeyPairGenerator.getInstance(algorithm, provider)
    }

    /**
     * Creates, configures and starts the codec in that order, then wraps it in a synchronous
     * adapter together with the loudness controller from the config.
     */
    @Throws(java.io.IOException::class)
    override fun configureCodec(config: CaptureSessionGroup): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(config)

            val surface = config.surface as Surface?
            Trace.beginSection("configureCodec")
            // Flag 8 is passed only when there is no output surface, the codec info reports
            // detachedSurfaceSupported and the device runs API 35 or later. Every other case
            // passes 0.
            val flags = when {
                // flag 8 only without an output surface on API 35+
                surface == null && (config.codecInfo as CodecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35 -> 8
                else -> 0
            }
            codec.configure(config.mediaFormat as MediaFormat?, surface, config.mediaCrypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return SyncCodecAdapter(codec, config.loudnessController as LoudnessController?)
        }
        catch (e: java.io.IOException) {
            codec?.release()
            throw e
        }
        catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun createSource(): DataChannelFactory {
        return TransferChannelFactory()
    }
    
    override fun createDefaultSettings(policy: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }
    
    override fun onReady() {
        // Empty stub
    }
    
    /**
     * Gathers every registered LibraryVersionEntry component from the lookup and hands the
     * collection to a UserAgentPublisher.
     */
    override fun provideBindings(lookup: ComponentLookup): Any {
        val listType = ComponentKey.of(LibraryVersionEntry::class.java)
        return UserAgentPublisher(lookup.allOf(listType))
    }

    /**
     * Returns the cached bridge when one exists. Otherwise it posts task 18 to the main looper and
     * suspends under the mutex until that task completes the deferred, which may be with null.
     */
    suspend fun obtainScriptBridge(context: Context): ScriptBridge? {
        return CallbackBridgeHolder.mutex.withLock {
            val bridge = CallbackBridgeHolder.bridge
            if (bridge == null) {
                val deferred = CompletableDeferred<ScriptBridge?>()
                // resolved on the main thread
                Handler(Looper.getMainLooper()).post(MainThreadTask(18, context, deferred))
                deferred.await()
            } else {
                bridge
            }
        }
    }

    /**
     * Maps priority 7 to 6 and every other value to 3.
     */
    fun mapPriority(priority: Int): Int {
        if (priority == 7) {
            return 6
        }
        return 3
    }

    /**
     * The decoded result is a TaskOutcome, because invokeCallback special-cases this name. Any
     * exception is logged and turned into null.
     */
    suspend fun invokeBeforeTaskStartCallback(context: Context, task: TaskState?): TaskOutcome? {
        return try {
            invokeCallback(context, "beforeTaskStartCallback", task) as TaskOutcome?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeBeforeTaskStartCallback", e)
            null
        }
    }

    /**
     * The bridge is fetched before this method takes the mutex. obtainScriptBridge takes the same
     * non-reentrant Mutex, so calling it inside the withLock block would suspend forever.
     */
    suspend fun invokeCallback(
        context: Context,
        callbackName: String,
        task: TaskState? = null,
        outcome: TaskOutcome? = null,
    ): Any? {
        val bridge = obtainScriptBridge(context) ?: return null
        // Holding the mutex while awaiting means that, among callers using this mutex, only one
        // callback dispatch is in flight at a time.
        return CallbackBridgeHolder.mutex.withLock {
            val deferred = CompletableDeferred<String?>()
            Handler(Looper.getMainLooper()).post(CallbackDispatch(task, outcome, callbackName, bridge, deferred, 0))
            val json = deferred.await()
            // A null reply yields null. Only beforeTaskStartCallback is decoded as TaskOutcome,
            // and every other name is decoded as TaskState. Malformed JSON throws from
            // decodeFromString.
            if (json == null) {
                null
            } else if (callbackName == "beforeTaskStartCallback") {
                Json.decodeFromString(TaskOutcome.serializer(), json)
            } else {
                Json.decodeFromString(TaskState.serializer(), json)
            }
        }
    }

    /**
     * Errors from the bridge, decoding or casting are logged and reported as null.
     */
    suspend fun invokeOnAuthCallback(context: Context, task: TaskState?): TaskState? {
        return try {
            invokeCallback(context, "onAuthCallback", task) as TaskState?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnAuthCallback", e)
            null
        }
    }

    /**
     * The decoded reply is discarded; the call is made only for its effect on the script side, and
     * errors are logged.
     */
    suspend fun invokeOnTaskFinishedCallback(context: Context, outcome: TaskOutcome?) {
        try {
            invokeCallback(context, "onTaskFinishedCallback", outcome = outcome) as TaskState?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskFinishedCallback", e)
        }
    }

    /**
     * Like the other wrappers, this one returns null both when no bridge is available and when any
     * exception occurs.
     */
    suspend fun invokeOnTaskStartCallback(context: Context, task: TaskState?): TaskState? {
        return try {
            invokeCallback(context, "onTaskStartCallback", task) as TaskState?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskStartCallback", e)
            null
        }
    }
}
