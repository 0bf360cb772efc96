/*
 * Bundles several unrelated behaviours behind one class, chosen by a kind number that each
 * constructor sets. These behaviours cover building request header maps, reading a size-capped
 * JSON cache of caller entries, bumping per-table counters in a state flow, turning captured
 * images into JPEG packets, reacting to task and future outcomes, and creating loader fetchers.
 * Each constructor stores a single working object in field, and each method casts field to the
 * type it needs. A method therefore works only on an instance built by the matching constructor.
 * The companion adds standalone helpers and a lazily created shared instance backed by the account
 * store.
 */
package app.camera.adapter

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Size
import android.util.SparseIntArray

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk

import caller.cache.CachePaths
import caller.cache.CallerCacheEntry
import app.camera.CameraRegistry
import app.camera.session.CameraSession
import camera.SelectionAdjustment
import channel.EventEmitter
import channel.StreamEmitter
import channel.StreamListener
import codec.EncodeException
import collect.CollectChecks
import collect.CompactMap
import collect.ListBuilder
import collect.SizedListBuilder
import compat.CharacteristicsCompat
import concurrent.ResultCompleter
import exif.ExifData
import firebase.AppInstance
import flow.StateFlows
import flow.StateHolder
import futures.ResultCallback
import image.CaptureException
import image.ImageFrame
import image.PendingImage
import impl.Quirks
import impl.SurfaceHandle
import inject.ComponentBox
import inject.ComponentProvider
import input.TextValue
import app.galvetra.JsonElement
import app.galvetra.JsonNull
import app.galvetra.JsonParser
import layout.TextRanges
import loader.BoundedCache
import loader.DataFetcherFactory
import flutter.imagepicker.DataRequest
import loader.FetcherDefaults
import loader.ModelFetcher
import loader.ResourceFetcherFactory
import loader.ResourceModelFetcher
import loader.SelfFetcher
import loaders.CachedModelFetcher
import media.ExifReader
import pipeline.JpegInput
import plugin.ChannelPlugin
import preconditions.Checks
import processing.ImagePacket
import quirks.QuirkRegistry
import range.DynamicRangesDefaults
import range.ProfilesWrapper
import rtsp.HeaderNames
import selection.SelectionManager
import sessions.SessionComponents
import symbols.Sentinels
import text.Collector
import text.HandleMode
import util.ValueBox
import yuv.YuvConverter

import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.e_2

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException

/**
 * Multi-purpose adapter; [`$id`] selects which behaviour an instance provides
 * and [`field`] holds the object that behaviour works on.
 */
class DeviceAdapter : ResultCallback, OnCompleteListener<Any?>, ResourceFetcherFactory, DataFetcherFactory,
    ComponentProvider, StreamListener {
    /**
     * Only accept, onFailure and createFactory branch on this value; the other methods ignore it
     * and depend solely on what field holds.
     */
    @JvmField
    var `$id`: Int = 0

    /**
     * Methods cast this without checking, so calling a method on an instance built for a different
     * kind fails with a cast error.
     */
    @JvmField
    var `field`: Any? = null

    /**
     * Stores the object and kind as given, with no check that they fit together.
     */
    constructor(field: Any?, `$id`: Int) {
        this.`$id` = `$id`
        this.field = field
    }

    /**
     * Kind 0, where field is the account store. The stored default account id picks which prefixed
     * options key is read, and an empty or absent id skips the options step entirely.
     */
    constructor(context: Context) {
        `$id` = 0
        val store = AccountStore.getInstance(context)
        this.field = store
        store.refresh()
        val accountId = store.get("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountId)) {
            val options = store.get(AccountStore.prefixedKey("googleSignInOptions", accountId))
            if (options != null) {
                try {
                    // A JSONException is caught here, so corrupt stored options never make
                    // construction fail.
                    GoogleSignInOptions.d(options)
                } catch (e: JSONException) {
                    // malformed stored options are ignored
                }
            }
        }
    }

    /**
     * Kind 28: the flag lives in an AtomicBoolean so it can be read and changed across threads.
     */
    constructor(enabled: Boolean) {
        `$id` = 28
        field = AtomicBoolean(enabled)
    }

    /**
     * Kind 23: copyJpeg later reads this box and trims the JPEG only when its content is non-null.
     */
    constructor(quirks: Quirks) {
        `$id` = 23
        field = ValueBox(quirks)
    }

    /**
     * The byte argument only tells this overload apart from the others. The kind chooses the
     * starting field, and kinds not listed, such as 6, get an empty ValueBox.
     */
    constructor(marker: Byte, kind: Int) {
        `$id` = kind
        when (kind) {
            // Kinds 7 and 8 store whatever the quirk registry returns, which may be null.
            7 -> field = QuirkRegistry.INSTANCE.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            8 -> {
                val quirk = QuirkRegistry.INSTANCE.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                field = quirk
            }
            11 -> field = HashMap<Any?, Any?>()
            13 -> field = ArrayDeque<Any?>()
            15 -> field = SparseIntArray()
            17 -> field = BoundedCache(500L)
            // Kind 22 wraps a kind-17 adapter, so field is another DeviceAdapter whose own field
            // is the bounded cache. createFactory's default branch hands that inner adapter to
            // CachedModelFetcher.
            22 -> field = DeviceAdapter(0.toByte(), 17)
            // Kind 27 leaves field null, so every cast of field to a non-null type fails on such
            // an instance.
            27 -> {}
            else -> field = ValueBox(null)
        }
    }

    /**
     * Starts from the kind-6 empty box and adds User-Agent, CSeq and, when given, Session in that
     * order. For example, cSeq 3 stores the single value "3" under the standard name for CSeq.
     */
    constructor(cSeq: Int, userAgent: String, sessionId: String?) : this(0.toByte(), 6) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (sessionId != null) {
            addHeader("Session", sessionId)
        }
    }

    /**
     * Kind 29: findEntry resolves cache file names against this directory.
     */
    constructor(baseDirectory: File) {
        `$id` = 29
        field = baseDirectory
    }

    /**
     * Kind 16: one counter per table index, all starting at zero, held in a state flow that
     * invalidateTables replaces as a whole.
     */
    constructor(tableCount: Int) {
        `$id` = 16
        field = StateFlows.create(IntArray(tableCount))
    }

    /**
     * Trims the name and maps it to its standard form, then trims the value. The map and each
     * per-name list are created on first use. Values are appended in call order, so repeated names
     * keep every value.
     */
    fun addHeader(name: String, value: String) {
        val builder = field as ValueBox
        val headerName = HeaderNames.toStandardName(name.trim())
        val headerValue = value.trim()
        CollectChecks.checkEntryNotNull(headerName, headerValue)
        var map = builder.content as CompactMap?
        if (map == null) {
            map = CompactMap.create()
            builder.content = map
        }
        var values = map.get(headerName) as ListBuilder?
        if (values == null) {
            // New lists are sized for 4 values up front; more values still fit.
            CollectChecks.checkNonnegative(4, "expectedSize")
            values = SizedListBuilder(4)
            // Re-reads the box content, which the step above has already filled, so the new list
            // goes into the same map.
            var target = builder.content as CompactMap?
            if (target == null) {
                target = CompactMap.create()
                builder.content = target
            }
            target.put(headerName, values)
        }
        values.add(headerValue)
    }

    /**
     * Kinds 1 and 12 ignore results. Other kinds expect a List and complete the ResultCompleter
     * with a copy, so later changes to the caller's list do not reach it.
     */
    override fun accept(value: Any?) {
        when (`$id`) {
            1 -> {}
            12 -> {}
            else -> {
                val list = value as List<*>
                (field as ResultCompleter).set(ArrayList(list))
            }
        }
    }

    /**
     * Requires an instance whose field is a ContentResolver.
     */
    override fun createDataFetcher(uri: Uri): e_2 {
        return a_2(field as ContentResolver, uri, 0)
    }

    /**
     * Splits each line at the first colon plus at most one whitespace character, into at most two
     * parts. For example, "Session: ab:c" gives the name "Session" and the value "ab:c". Lines
     * without a colon are skipped.
     */
    fun addHeaders(lines: List<*>) {
        for (i in lines.indices) {
            val line = lines[i] as String
            val parts = line.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    /**
     * Format 35 goes to the YUV encoder, 256 and 4101 are copied byte-for-byte, and any other
     * format throws. The finally block closes the image on every path. This is sound only because
     * both paths copy the pixel data into a new array first.
     */
    @Throws(Exception::class)
    fun process(input: Any?): Any {
        val jpegInput = input as JpegInput
        val packet = jpegInput.packet
        val image = packet.data as ImageFrame
        try {
            val format = packet.format
            return if (format != 35) {
                if (format != 256 && format != 4101) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                copyJpeg(jpegInput, format)
            } else {
                encodeYuvToJpeg(jpegInput)
            }
        } finally {
            image.close()
        }
    }

    /**
     * The Nothing return type means this call only ends by an exception or cancellation.
     */
    suspend fun collect(collector: Collector): Nothing {
        (field as StateHolder).collect(collector)
    }

    /**
     * Reads a JSON file of the form {"v":1,"entries":{key:{"b":bool,"n","x","a"}}} and returns the
     * entry stored under the hashed registration id. It returns null when the name is invalid, or
     * the file is missing, unreadable or over 524288 bytes. It also returns null when the text is
     * not valid UTF-8, is not exactly one JSON value, has a version other than 1, or lacks the
     * key.
     */
    fun findEntry(fileName: String?, callerRegistrationId: String): CallerCacheEntry? {
        var entry: CallerCacheEntry? = null
        if (fileName != null && CachePaths.isValidName(fileName)) {
            val file = File(field as File, fileName)
            // Oversized files get a marker array that fails the size check below.
            val bytes: ByteArray? = try {
                if (file.isFile) {
                    if (file.length() > 524288L) {
                        ByteArray(524289)
                    } else {
                        file.readBytes()
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            // An empty hash skips the lookup, though the file has already been read above.
            val key = CachePaths.hashId(callerRegistrationId)
            if (key.length != 0) {
                val entries: LinkedHashMap<String, CallerCacheEntry>? = run parse@{
                    if (bytes == null || bytes.size > 524288) {
                        return@parse null
                    }
                    val text: String
                    try {
                        // A decoder from newDecoder reports malformed input instead of replacing
                        // it, so bad bytes reject the whole file. A leading byte-order mark is
                        // then dropped.
                        val decoded = Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString()
                        text = decoded.removePrefix("\ufeff")
                    } catch (e: CharacterCodingException) {
                        return@parse null
                    }
                    var root: JsonElement?
                    try {
                        // Trailing non-whitespace after the first value rejects the file. Parser
                        // errors, including overflow from deep nesting, are treated the same as an
                        // unreadable file.
                        val parser = JsonParser(text, 0)
                        root = parser.parseValue()
                        parser.skipWhitespace()
                        if (parser.position < text.length) {
                            root = null
                        }
                    } catch (e: IllegalArgumentException) {
                        root = null
                    } catch (e: IndexOutOfBoundsException) {
                        root = null
                    } catch (e: StackOverflowError) {
                        root = null
                    }
                    if (root == null) {
                        return@parse null
                    }
                    val rootMap = root.asObject() ?: return@parse null
                    val version = rootMap.get("v") as JsonElement?
                    if (version == null || !version.isLong(1L)) {
                        return@parse null
                    }
                    val entriesValue = rootMap.get("entries") as JsonElement? ?: return@parse null
                    val entriesMap = entriesValue.asObject() ?: return@parse null
                    val result = LinkedHashMap<String, CallerCacheEntry>()
                    for (mapEntry in entriesMap.entries) {
                        val entryKey = mapEntry.key as String
                        // An entry is skipped when it is not an object or lacks a boolean "b". The
                        // fields "n", "x" and "a" may be absent or JSON null, and both mean null.
                        // Any other non-string value drops the entry. For example,
                        // {"b":true,"n":5} is skipped, while {"b":false,"n":null} is kept with a
                        // null first field.
                        val fields = (mapEntry.value as JsonElement).asObject() ?: continue
                        val flag = fields.get("b") as JsonElement? ?: continue
                        val booleanValue: Boolean = flag.asBoolean() ?: continue
                        var nValue = fields.get("n") as JsonElement?
                        if (nValue == null || nValue == JsonNull) {
                            nValue = null
                        }
                        var xValue = fields.get("x") as JsonElement?
                        if (xValue == null || xValue == JsonNull) {
                            xValue = null
                        }
                        var aValue = fields.get("a") as JsonElement?
                        if (aValue == null || aValue == JsonNull) {
                            aValue = null
                        }
                        if (nValue != null && nValue.asString() == null
                            || xValue != null && xValue.asString() == null
                            || aValue != null && aValue.asString() == null
                        ) {
                            continue
                        }
                        result.put(
                            entryKey,
                            CallerCacheEntry(
                                nValue?.asString(),
                                xValue?.asString(),
                                aValue?.asString(),
                                booleanValue
                            )
                        )
                    }
                    result
                }
                if (entries != null) {
                    // Only the entry under the hashed key is returned; the rest of the parsed map
                    // is dropped.
                    entry = entries.get(key)
                }
            }
        }
        return entry
    }

    /**
     * Expects field to be a ComponentBox holding the app instance, and builds that app's session
     * components on each call.
     */
    override fun get(): Any {
        val app = (field as ComponentBox).value as AppInstance
        return SessionComponents.forApp(app)
    }

    /**
     * Runs a compare-and-set loop. It reads the current array, builds a new one with every listed
     * index raised by 1, and retries if updateState reports a concurrent change. For example,
     * counts [0,2,5] with ids {1,7} become [0,3,5]. Ids outside the array are ignored. A fresh
     * array is always built, so the previous state object is never changed.
     */
    fun invalidateTables(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val stateFlow = field as StateHolder
            var value: Any?
            var updated: IntArray
            do {
                value = stateFlow.value
                val counts = value as IntArray
                val length = counts.size
                updated = IntArray(length)
                for (i in 0 until length) {
                    updated[i] = if (tableIds.contains(i)) counts[i] + 1 else counts[i]
                }
                if (value == null) {
                    value = Sentinels.NULL
                }
            } while (!stateFlow.updateState(value, updated))
        }
    }

    fun teardown() {}

    /**
     * Kind 18 serves Android resources with the resource defaults, and kind 19 fetches through
     * this adapter itself. All other kinds expect field to be another DeviceAdapter, as kind 22
     * sets up.
     */
    override fun createFactory(request: DataRequest): ModelFetcher {
        return when (`$id`) {
            18 -> ResourceModelFetcher(field as Resources, FetcherDefaults.RESOURCE)
            19 -> SelfFetcher(this)
            else -> CachedModelFetcher(field as DeviceAdapter)
        }
    }

    /**
     * Copies plane 0 from its start after a rewind. All metadata except the bytes is taken
     * unchanged from the input packet, and a missing Exif throws NullPointerException.
     */
    fun copyJpeg(input: JpegInput, format: Int): ImagePacket {
        val packet = input.packet
        val quirkBox = field as ValueBox
        val image = packet.data as ImageFrame
        val quirk = quirkBox.content as IncorrectJpegMetadataQuirk?
        var start = 0
        var bytes: ByteArray
        if (quirk != null) {
            val buffer = image.getPlanes()[0].getBuffer()
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            // Walk the JPEG segments; without a start-of-scan marker, cut the data at the next start-of-image marker.
            var markerPos = 2
            var searchPos = 2
            while (true) {
                // Each segment length is read big-endian from the two bytes after the marker, and
                // 2 is added for the marker itself. For example, length bytes 0x00,0x10 at
                // position 2 move markerPos to 2+16+2=20.
                if (markerPos + 4 <= capacity && bytes[markerPos].toInt() == -1) {
                    // Reaching the marker tested here leaves start at 0, so the copy below keeps
                    // the data from index 0.
                    if (bytes[markerPos + 1].toInt() != -38) {
                        markerPos += (((bytes[markerPos + 2].toInt() and 0xff) shl 8) or
                            (bytes[markerPos + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    // Entered when fewer than 4 bytes remain or no marker byte sits at markerPos.
                    // The first matching pair found from index 2 becomes start. If none is found,
                    // start becomes -1 and the full capacity-sized copy is kept untrimmed.
                    while (true) {
                        val next = searchPos + 1
                        if (next > capacity) {
                            start = -1
                            break
                        }
                        if (bytes[searchPos].toInt() == -1 && bytes[next].toInt() == -40) {
                            start = searchPos
                            break
                        }
                        searchPos = next
                    }
                    if (start == -1) {
                        break
                    }
                }
                // Ends the copy at the buffer limit, so bytes between the limit and the capacity
                // are dropped.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            val buffer = image.getPlanes()[0].getBuffer()
            // Without the quirk, the whole capacity is copied, including any bytes past the limit.
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif = packet.exif
        Objects.requireNonNull(exif)
        val size = packet.size
        val cropRect = packet.cropRect
        val rotation = packet.rotationDegrees
        val transform = packet.sensorToBufferTransform
        val captureResult = packet.captureResult
        return ImagePacket(bytes, exif, format, size, cropRect, rotation, transform, captureResult)
    }

    /**
     * onListen and onCancel set and clear the same emitter slot on the plugin, so it holds a sink
     * only between a listen and the following cancel.
     */
    override fun onCancel(arguments: Any?) {
        (field as ChannelPlugin).emitter = null
    }

    /**
     * Counts down once per completed task, whether it succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (field as CountDownLatch).countDown()
    }

    /**
     * For kind 1, the failed session's pending surfaces are released under its lock and the list
     * is cleared, so they are never released twice; its listener is then told it closed. Sessions
     * listed before it in the registry get the same treatment. The session is then removed from
     * closingSessions under the registry lock. Kind 12 closes the pending image.
     */
    override fun onFailure(throwable: Throwable) {
        when (`$id`) {
            1 -> {
                val cameraSession = field as CameraSession
                synchronized(cameraSession.lock) {
                    val surfaces = cameraSession.pendingSurfaces
                    if (surfaces != null) {
                        for (surface in surfaces as List<SurfaceHandle>) {
                            surface.release()
                        }
                        cameraSession.pendingSurfaces = null
                    }
                }
                cameraSession.listener.notifyClosed()
                val cameraRegistry = cameraSession.registry
                // The loop stops on reaching this session, so sessions after it are untouched. If
                // it is not in the list, every listed session is closed.
                for (other in cameraRegistry.sessions() as ArrayList<CameraSession>) {
                    if (other === cameraSession) {
                        break
                    }
                    synchronized(other.lock) {
                        val surfaces = other.pendingSurfaces
                        if (surfaces != null) {
                            for (surface in surfaces as List<SurfaceHandle>) {
                                surface.release()
                            }
                            other.pendingSurfaces = null
                        }
                    }
                    other.listener.notifyClosed()
                }
                synchronized(cameraRegistry.lock) {
                    (cameraRegistry.closingSessions as LinkedHashSet<Any?>).remove(cameraSession)
                }
            }
            12 -> (field as PendingImage).close()
            else -> {
                val completer = field as ResultCompleter
                // Only a timeout reaches waiters as a failure; any other error completes them with
                // an empty list.
                if (throwable is TimeoutException) {
                    completer.setException(throwable)
                } else {
                    completer.set(Collections.EMPTY_LIST)
                }
            }
        }
    }

    override fun onListen(arguments: Any?, sink: EventEmitter?) {
        (field as ChannelPlugin).emitter = sink as StreamEmitter?
    }

    /**
     * Applies the handle move with the given adjustment. A collapsed resulting range puts the
     * handles in Cursor mode, and any other range puts them in Selection mode.
     */
    fun updateHandleState(value: TextValue, position: Long, isStartHandle: Boolean, adjustment: SelectionAdjustment) {
        val manager = field as SelectionManager
        manager.setHandleState(
            if (TextRanges.isCollapsed(
                    SelectionManager.updateSelection(manager, value, position, isStartHandle, false, adjustment, false)
                )
            ) HandleMode.Cursor else HandleMode.Selection
        )
    }

    /**
     * Holds both this adapter's monitor and the store's own lock while the preferences are
     * cleared.
     */
    @Synchronized
    fun clearStore() {
        val store = field as AccountStore
        val lock = store.lock
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    companion object {
        @JvmField
        var instance: DeviceAdapter? = null

        @JvmStatic
        fun dynamicRangesOf(characteristics: CharacteristicsCompat): DeviceAdapter {
            val sdkInt = Build.VERSION.SDK_INT
            var result: DeviceAdapter? = null
            if (sdkInt >= 33) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    Checks.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdkInt >= 33
                    )
                    result = DeviceAdapter(ProfilesWrapper(profiles), 4)
                }
            }
            if (result == null) {
                return DynamicRangesDefaults.UNSUPPORTED
            }
            return result
        }

        @JvmStatic
        fun transportNames(capabilities: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            if (capabilities != null && capabilities.hasCapability(12)) {
                if (capabilities.hasTransport(1) || capabilities.hasTransport(5)) {
                    list.add("wifi")
                }
                if (capabilities.hasTransport(3)) {
                    list.add("ethernet")
                }
                if (capabilities.hasTransport(4)) {
                    list.add("vpn")
                }
                if (capabilities.hasTransport(0)) {
                    list.add("mobile")
                }
                if (capabilities.hasTransport(2)) {
                    list.add("bluetooth")
                }
                if (list.isEmpty() && capabilities.hasCapability(12)) {
                    list.add("other")
                }
                if (list.isEmpty()) {
                    list.add("none")
                }
                return list
            }
            list.add("none")
            return list
        }

        /** Counts the rows needed to lay out [itemCount] items with [perRow] items per row. */
        @JvmStatic
        fun rowCount(itemCount: Int, perRow: Int): Int {
            // The loop counts only filled rows, and the final check adds one more only when
            // column+1 exceeds perRow. For example, 7 items at 3 per row close rows at items 3 and
            // 6, leaving column 1, and 2 is not above 3, so the result is 2. With perRow 0, each
            // item adds a row and one more is added, so 0 items give 1.
            var column = 0
            var rows = 0
            for (i in 0 until itemCount) {
                column++
                if (column == perRow) {
                    rows++
                    column = 0
                } else if (column > perRow) {
                    rows++
                    column = 1
                }
            }
            return if (column + 1 > perRow) rows + 1 else rows
        }

        @JvmStatic
        @Throws(CaptureException::class)
        fun encodeYuvToJpeg(input: JpegInput): ImagePacket {
            val packet = input.packet
            val image = packet.data as ImageFrame
            val cropRect = packet.cropRect
            val bytes: ByteArray
            try {
                bytes = YuvConverter.toJpeg(image, cropRect, input.jpegQuality, packet.rotationDegrees)
            } catch (e: EncodeException) {
                throw CaptureException("Failed to encode the image to JPEG.", 1, e)
            }
            val exif: ExifData
            try {
                val stream = ByteArrayInputStream(bytes)
                exif = ExifData(ExifReader(stream))
            } catch (e: IOException) {
                throw CaptureException("Failed to extract Exif from YUV-generated JPEG", 0, e)
            }
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val rotation = packet.rotationDegrees
            val transform = packet.sensorToBufferTransform
            val matrix = Matrix(transform)
            matrix.postTranslate((-cropRect.left).toFloat(), (-cropRect.top).toFloat())
            val captureResult = packet.captureResult
            return ImagePacket(bytes, exif, 256, size, rect, rotation, matrix, captureResult)
        }

        @JvmStatic
        fun getInstance(context: Context): DeviceAdapter {
            synchronized(DeviceAdapter::class.java) {
                val applicationContext = context.applicationContext
                synchronized(DeviceAdapter::class.java) {
                    var current = instance
                    if (current == null) {
                        current = DeviceAdapter(applicationContext)
                        instance = current
                    }
                    return current
                }
            }
        }
    }
}
