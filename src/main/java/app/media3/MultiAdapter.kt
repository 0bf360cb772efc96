/*
 * Adapts one untyped target object to many unrelated callback, loader, stream, layout and state
 * interfaces, picking the behaviour by what the target is cast to in each method. The secondary
 * constructors and the companion's createTarget pair each target with an integer kind, and only
 * build() branches on that kind. Every other method assumes the target type it casts to, so
 * calling a method on an adapter built for another kind throws ClassCastException. The stream
 * readers share the wrapped InputStream's position, so their call order decides which bytes each
 * one sees.
 */
package app.media3

import playback.SourceSession

import app.media.MediaCodecFactory

import vpn.keywrap.Task2

import remote.CardModel

import creation.InstanceCreator

import lifecycle.DelegateListener

import recycler.ItemLayoutParams
import recycler.MediaMuxer
import recycler.RecoveryPhase

import loader.AssetSourceFactory
import loader.CallState
import flutter.imagepicker.DataSource
import loader.ModelSourceLoader
import flutter.imagepicker.ResourceFetcher
import flutter.imagepicker.ResourceProvider
import flutter.imagepicker.SourceFactory

import engine.EngineConfigTask
import engine.VideoCompressionPlugin

import callstate.CallPolicy
import callstate.CallStatus
import callstate.FinalStatus
import callstate.RankedStatus
import callstate.ReplaceableStatus

import camerafilter.LensFacingFilter

import extractor.AudioPlayerConfig
import extractor.FrameHeaders

import futures.Callback
import futures.FutureList

import completers.CompleterAttacher
import completers.ResultCompleter

import camerarun.PendingTask

import suppliers.CachedSupplier
import suppliers.ObjectSupplier

import header.EndOfStreamException
import header.HeaderReader

import crypto.EngineSource
import crypto.ProviderPolicy

import id3.TagDecoder
import id3.TagFrameFilter

import metadata.JsonLong

import stateflow.DataStoreReads
import stateflow.MutableState

import assertions.Asserts

import preconditions.Conditions

import parcels.ParcelWriter

import tasks.TaskSource

import requests.IdentityRequest

import identity.IdentityClient
import identity.IdentityService
import identity.IdentityServiceProxy
import identity.ResultStub

import callopts.CallSettings
import callopts.RetryConfig

import instances.TaskInstance
import inputs.TaskInput
import settings.TaskSettings

import task.dispatch.MapController
import delegates.MapDelegate
import actions.DeferredAction

import pool.PooledEntry

import quirks.CompatRegistry

import states.StateFactory

import bridge.BridgeException

import longs.LongArrayList

import bounds.IndexChecks

import mediautil.CompletionCallback
import mediautil.TaskRunner

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.view.View
import android.view.ViewGroup

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk

import com.landevan.pro.MainActivity
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.j_2
import com.bumptech.glide.load.data.m_2

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.LinkedList

/**
 * Holds the wrapped object in target and the kind that created it; both are fixed for the
 * adapter's life.
 */
class MultiAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : InstanceCreator,
    DelegateListener,
    Callback,
    RecoveryPhase,
    SourceFactory,
    AssetSourceFactory,
    DataSource,
    ObjectSupplier,
    HeaderReader,
    CompleterAttacher,
    CardModel,
    ProviderPolicy {

    /**
     * Lets createTarget build the target for the given kind; kinds it does not list get an empty
     * HashMap.
     */
    constructor(kind: Int) : this(
        createTarget(kind),
        kind
    )

    constructor(context: MainActivity) : this(
        context,
        10
    )

    /**
     * Wraps the context in a MediaCodecFactory built with 1 and false, under kind 14.
     */
    constructor(context: Context) : this(
        MediaCodecFactory(context, 1, false),
        14
    )

    /**
     * Copies the array into a LongArrayList under kind 28; a null array gives an empty list with
     * capacity 16.
     */
    constructor(initial: LongArray?) : this(
        buildLongList(initial),
        28
    )

    /**
     * Accessibility is switched on once here, under kind 6, so later reflective reads through this
     * field need not do it.
     */
    constructor(original: Field) : this(original, 6) {
        original.setAccessible(true)
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: Kotlin evaluates the left read first, so it becomes the high byte; bytes
        // 0x01 then 0x02 give 258. Either read can throw EndOfStreamException.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Sends the IdentityRequest target to the client's service over a raw binder transaction, with
     * a ResultStub wrapping the TaskSource callback to carry the reply.
     */
    override fun accept(entity: Any?, callback: Any?) {
        val completion = callback as TaskSource
        val request = target as IdentityRequest
        val client = entity as IdentityClient

        val stub = ResultStub(0, completion)
        val service = client.getService() as IdentityService

        val retryConfig = RetryConfig(
            -1,
            -1,
            0,
            true
        )

        val settings = CallSettings(retryConfig, false)
        // The enabled flag is turned off after construction, so the settings are written with it
        // false.
        settings.enabled = false

        val proxy = service as IdentityServiceProxy
        val parcel = Parcel.obtain()
        // The interface token has to come first in the parcel, before any payload.
        parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
        val mode = ParcelWriter.mode
        // The stub, the request and the settings are written in this order, which must match the
        // order the receiving side reads them in.
        parcel.writeStrongBinder(stub)
        ParcelWriter.write(parcel, request)
        ParcelWriter.write(parcel, settings)
        // The filled parcel goes to the proxy with transaction code 9.
        proxy.call(parcel, 9)
    }

    /**
     * Ignores the result and just runs the PendingTask target; onFailure below does nothing.
     */
    override fun onSuccess(element: Any?) {
        val task = target as PendingTask
        task.run()
    }

    /**
     * Hands the ContentResolver target, the Uri and the value 1 to the returned fetcher.
     */
    override fun uriFetcher(model: Uri): DataFetcher<*> {
        val resolver = target as ContentResolver
        return m_2(
            1,
            model,
            resolver
        )
    }

    /**
     * Builds a new TaskInstance on each call from the target's current input and settings.
     */
    override fun create(): Any {
        val task = target as Task2
        val input = task.input as TaskInput
        val settings = task.settings as TaskSettings
        return TaskInstance(
            input,
            settings
        )
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        // Returns the byte as 0 to 255; the stream's -1 end marker becomes EndOfStreamException
        // instead of a value.
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * Does not use target; the manager and path come from the caller.
     */
    override fun assetFetcher(manager: AssetManager, path: String): DataFetcher<*> {
        return j_2(manager, path, 1)
    }

    @Throws(IOException::class)
    override fun read(length: Int, buffer: ByteArray): Int {
        val stream = target as InputStream
        var offset = 0
        var count = 0
        while (offset < length) {
            count = stream.read(buffer, offset, length - offset)
            if (count == -1) break
            offset += count
        }
        if (offset == 0 && count == -1) {
            throw EndOfStreamException()
        }
        return offset
    }

    /**
     * Gives the child's left edge including its decoration inset and left margin: left 100, inset
     * 8 and margin 4 give 88.
     */
    override fun childStart(view: View): Int {
        val marginParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        val itemParams = view.layoutParams as ItemLayoutParams
        val insets = itemParams.decorInsets
        val left = insets.left
        val viewLeft = view.left
        return viewLeft - left - marginParams.leftMargin
    }

    /**
     * Each call wraps the supplier's current config in a new VideoCompressionPlugin.
     */
    override fun get(): Any {
        val supplier = target as CachedSupplier
        val config = supplier.get() as EngineConfigTask
        return VideoCompressionPlugin(config)
    }

    /**
     * The left padding is where children may start; parentEnd uses the right padding the same way.
     */
    override fun parentStart(): Int {
        val layoutManager = target as MediaMuxer
        return layoutManager.getPaddingLeft()
    }

    /**
     * Stores the completer at most once; a second attach fails the verify before any overwrite,
     * and the return value is only a label.
     */
    override fun attach(completer: ResultCompleter): Any {
        val future = target as FutureList
        Conditions.verify("The result can only set once!", future.completer == null)
        future.completer = completer
        return "ListFuture[$this]"
    }

    override fun parentEnd(): Int {
        val layoutManager = target as MediaMuxer
        // Width minus right padding: width 1080 with padding 16 gives 1064.
        return layoutManager.width - layoutManager.getPaddingRight()
    }

    @Throws(GeneralSecurityException::class)
    override fun instanceFor(algorithm: String): Any {
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>()
        for (index in 0 until 3) {
            val provider = Security.getProvider(names[index])
            if (provider != null) {
                providers.add(provider)
            }
        }
        // The first failure is kept as the cause when no provider works
        var cause: Exception? = null
        for (provider in providers) {
            try {
                return (target as EngineSource).newInstance(algorithm, provider)
            } catch (failure: Exception) {
                if (cause == null) {
                    cause = failure
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", cause)
    }

    fun currentState(): CallStatus {
        return (target as MutableState).value as CallStatus
    }

    /**
     * Kinds 17 and 18 get asset and resource loaders; every other kind gets a CallState that uses
     * this adapter. Kind 17 passes this as the factory, so its assetFetcher gets used.
     */
    override fun build(context: ResourceProvider): ModelSourceLoader {
        return when (kind) {
            17 -> {
                val manager = target as AssetManager
                val loader = ResourceFetcher(0, manager, this)
                loader
            }
            18 -> {
                val resources = target as Resources
                // Resource lookups are routed through the loader registered for Uri to
                // AssetFileDescriptor.
                val loader = ResourceFetcher(
                    resources,
                    context.loaderFor(
                        Uri::class.java,
                        AssetFileDescriptor::class.java
                    )
                )
                loader
            }
            else -> {
                val loader = CallState(this)
                loader
            }
        }
    }

    /**
     * Installs the delegate first so that queued actions run against it. It then runs the queued
     * actions in the order they were added, empties the queue and drops the pending state.
     */
    fun onScroll(delegate: MapDelegate?) {
        val controller = target as MapController
        controller.delegate = delegate
        val list = controller.pendingActions as LinkedList<*>
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as DeferredAction).execute()
        }
        list.clear()
        controller.pendingState = null
    }

    override fun childAt(index: Int): View {
        val layoutManager = target as MediaMuxer
        return layoutManager.getChildAt(index)
    }

    override fun onFailure(t: Throwable) {
    }

    /**
     * Gives the child's right edge including its decoration inset and right margin: right 500,
     * inset 8 and margin 4 give 512.
     */
    override fun childEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        val itemParams = view.layoutParams as ItemLayoutParams
        val insets = itemParams.decorInsets
        val right = insets.right
        val viewRight = view.right
        return viewRight + right + layoutParams.rightMargin
    }

    /**
     * Checks and stores the time and file size on the session display, then has the parser's
     * runner post message 4.
     */
    fun setDataSpec(timeUs: Long, fileSize: Long) {
        val session = target as SourceSession
        val display = session.display
        // Only non-negative times or the sentinel -9223372036854775807 are accepted.
        Asserts.checkArgument(timeUs >= 0L || timeUs == -9223372036854775807L)
        display.timeUs = timeUs
        Asserts.checkArgumentFormatted(
            "Invalid file size = %s",
            fileSize,
            fileSize > 0L || fileSize == -1L
        )
        display.fileSize = fileSize
        val parser = session.parser
        // The parser has to be ready before its runner's handler is used.
        parser.ensureReady()
        val runner = parser.runner
        val message = TaskRunner.obtain()
        message.message =
            runner.handler.obtainMessage(
                4,
                0,
                0,
                null
            )
        message.sendToTarget()
    }

    fun requestAutofill() {
        val activity = target as MainActivity
        // Below API 26 the call returns silently, because this settings action does not exist
        // there.
        if (Build.VERSION.SDK_INT < 26) return

        val intent = Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE")
        // The package Uri points the settings screen at this app.
        intent.setData(Uri.parse("package:${activity.packageName}"))
        intent.addFlags(268435456)
        activity.startActivity(intent)
    }

    // Skips leading ID3 tags (decoding the first one) while searching for a valid frame header
    fun readId3Tag(input: AudioPlayerConfig, frameFilter: TagFrameFilter?, inputPosition: Int): JsonLong? {
        val source = target as CompletionCallback
        // tag keeps only the first decoded tag; consumedLength totals the bytes of every tag
        // skipped so far.
        var tag: JsonLong? = null
        var consumedLength = 0

        while (true) {
            // attempts counts the one-byte steps made while hunting for a frame header since the
            // last tag.
            var attempts = 0
            while (true) {
                // The 10-byte window moves one byte per attempt through the buffer. Attempt 3
                // looks at bytes 3 to 12, and attempt 9 reaches index 18.
                val adjustedOffset = attempts % 10
                val readLength = adjustedOffset + 10

                // When the window wraps back to 0, the last 9 bytes at 10 to 18 move to 0 to 8, so
                // only one new byte is needed, at index 9.
                if (adjustedOffset == 0 && attempts != 0) {
                    val buffer = source.data
                    System.arraycopy(
                        buffer,
                        10,
                        buffer,
                        0,
                        9
                    )
                }

                // A fresh search peeks a whole 10 bytes; later attempts peek only the next byte
                // onto the end of the window.
                val peekLength = if (attempts == 0) 10 else 1

                try {
                    input.peekFully(
                        readLength - peekLength,
                        source.data,
                        peekLength
                    )
                } catch (eofException: EOFException) {
                    // On end of input the peek position goes back to just after the skipped tags,
                    // and whatever tag was decoded is returned.
                    input.resetPeekPosition()
                    input.advancePeekPosition(consumedLength)
                    return tag
                }

                source.setPosition(adjustedOffset)
                source.setLimit(readLength)

                if (source.bytesLeft() < 3) {
                    throw IndexOutOfBoundsException(
                        "position=${source.position}, limit=${source.limit}"
                    )
                }

                // Reads three bytes as a number and then steps back, so the window is read again
                // from its start below.
                val header = source.readUnsignedInt24()
                source.position -= 3
                val tagStart = source.position

                when {
                    // A tag header: 6 bytes after its start comes a synchsafe size that leaves out
                    // the 10-byte header. A size of 100 gives 110 in all.
                    header == 4801587 -> {
                        source.skipBytes(6)

                        val tagSize = source.readSynchSafeInt()
                        val totalSize = tagSize + 10

                        // Only the first tag is copied, its header plus a body peeked into offset
                        // 10, and decoded; later tags are skipped by peeking past their bodies.
                        if (tag == null) {
                            val tagData = ByteArray(totalSize)

                            System.arraycopy(
                                source.data,
                                tagStart,
                                tagData,
                                0,
                                10
                            )

                            input.peekFully(
                                10,
                                tagData,
                                tagSize
                            )

                            tag = TagDecoder(frameFilter).decode(totalSize, tagData)
                        } else {
                            input.advancePeekPosition(tagSize)
                        }

                        consumedLength += totalSize
                        // Breaking out restarts the search at attempts 0, just after this tag.
                        break
                    }

                    // frameSize returns -1 when the four bytes are no valid frame header, and the
                    // search then moves on one byte.
                    FrameHeaders.frameSize(source.readInt()) == -1 -> {
                        if (attempts == 0) {
                            // The buffer is reset to 20 once, on the first miss, since the sliding
                            // window reaches index 18.
                            source.reset(20)
                        }

                        attempts++

                        if (attempts > inputPosition) {
                            input.resetPeekPosition()
                            input.advancePeekPosition(consumedLength)
                            return tag
                        }

                        continue
                    }

                    else -> {
                        // A valid header was found, so the peek position is left just after all
                        // the tags for the caller.
                        input.resetPeekPosition()
                        input.advancePeekPosition(consumedLength)
                        return tag
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun skip(p: Long): Long {
        val input = target as InputStream

        if (p < 0) {
            return 0L
        }

        var remaining = p

        while (remaining > 0) {
            var skipped = input.skip(remaining)

            if (skipped <= 0) {
                if (input.read() == -1) {
                    break
                }
                skipped = 1
            }

            remaining -= skipped
        }

        return p - remaining
    }

    @Synchronized
    fun recycle(entry: PooledEntry) {
        entry.payload = null
        entry.owner = null
        (target as ArrayDeque<Any?>).offer(entry)
    }

    fun addLensFacing(p: Int) {
        // The value -1 is rejected; any other value is added as a filter to the kind-12 set, which
        // keeps insertion order.
        Conditions.verify(
            "The specified lens facing is invalid.",
            p != -1
        )
        val filter = LensFacingFilter(p)
        (target as LinkedHashSet<Any?>).add(filter)
    }

    /**
     * Compare-and-set loop: a replaceable status or CallPolicy gives way to any new status, and a
     * ranked one only to a higher rank. A final status never changes. For example, current rank 2
     * against new rank 1 keeps the current status, and another thread's write in between makes the
     * loop read again.
     */
    fun setState(newState: CallStatus) {
        val state = target as MutableState

        while (true) {
            val current = state.value as CallStatus

            val updated = when (current) {
                is ReplaceableStatus -> newState
                CallPolicy -> newState
                is RankedStatus -> if (newState.rank > current.rank) newState else current
                is FinalStatus -> current
            }

            if (state.compareAndSet(current, updated)) {
                return
            }
        }
    }

    companion object Factory {

        @JvmField
        @Volatile
        var instance: MultiAdapter? = null

        /**
         * Maps each profile to its starting target. Kind 21 starts at CallPolicy so setState can
         * replace it, and kind 26 starts with an empty deque for recycle.
         */
        private fun createTarget(profile: Int): Any? {
            return when (profile) {
                5 -> StateFactory.of(false)
                8 -> CompatRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
                9 -> CompatRegistry.quirks.get(ExtraCroppingQuirk::class.java)
                24 -> CompletionCallback(10)
                12 -> LinkedHashSet<Any?>()
                26 -> {
                    val chars = BridgeException.chars
                    ArrayDeque<Any?>(0)
                }
                21 -> DataStoreReads.stateOf(CallPolicy)
                else -> HashMap<Any?, Any?>()
            }
        }

        /**
         * Copies the caller's array and appends it at the list's current end, so later changes to
         * the caller's array do not reach the list. An empty array leaves the list untouched.
         */
        private fun buildLongList(init: LongArray?): LongArrayList {
            val list: LongArrayList
            if (init != null) {
                val elements = init.copyOf(init.size)
                list = LongArrayList(elements.size)
                val index = list.size
                if (index < 0) {
                    IndexChecks.fail("")
                }
                val size = list.size
                if (index > size) {
                    IndexChecks.fail("")
                }
                if (elements.isNotEmpty()) {
                    val required = size + elements.size
                    val content = list.content
                    if (content.size < required) {
                        // Growth takes the larger of the needed size and one and a half times the
                        // current capacity: capacity 4 needing 5 becomes 6.
                        list.content = content.copyOf(maxOf(required, content.size * 3 / 2))
                    }
                    val grown = list.content
                    val currentSize = list.size
                    if (index != currentSize) {
                        grown.copyInto(grown, elements.size + index, index, currentSize)
                    }
                    elements.copyInto(grown, index, 0, elements.size)
                    list.size += elements.size
                }
            } else {
                list = LongArrayList(16)
            }
            return list
        }
    }
}
