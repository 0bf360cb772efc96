/*
 * Bundles many unrelated helpers into one class, each instance taking a single role from the
 * constructor that built it. The roles include a call registry with per-id listeners, a decoder
 * registry, a motion-event tracker, child-document listing, emoji span collection,
 * identity-service request sending, object-creator selection by type, key-event forwarding,
 * extension loading and camera stream-spec resolution. Every role keeps its state in the two
 * untyped fields primary and secondary, and each method casts them back to the types its
 * constructor stored. Calling a method on an instance built for a different role fails at that
 * cast with a ClassCastException.
 */
package app.core

import access.ReflectionAccessor
import android.content.Context
import android.database.Cursor
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.util.Range
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import bridge.CharacterCombiner
import bridge.DualNodeRef
import calls.CallEntry
import capture.AttachedStreamSpec
import capture.AttachedSurface
import capture.CameraInfoSource
import capture.CameraSettings
import capture.ConfigSource
import capture.ExtendedSettings
import capture.UseCaseOptions
import capturetypes.CaptureTypes
import channel.ChannelEventEmitter
import channel.EventEmitter
import channel.EventStreamChannel
import channel.EventStreamHandler
import channel.Messenger
import checks.Require
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.ClearTokenRequest
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.newrelic.com.google.gson.reflect.TypeToken
import common.Closeables
import common.Rects
import constraints.DurationConstraint
import constraints.SizeConstraint
import creation.ObjectCreator
import decoding.DecodeOptions
import drawables.AnimatedDrawableResource
import emoji.EmojiGlyph
import emoji.EmojiSpanCallback
import emoji.EmojiSpannable
import emoji.GlyphSpan
import emojiedit.EmojiTextWatcher
import emojiedit.WatcherEditableFactory
import enumsets.EnumSetCreator
import extension.ConstructorLoader
import factories.MultiFactory
import fallback.FallbackCreator
import format.TargetNames
import futures.KindedHolder
import futures.ResultCallback
import identity.ApiFeatures
import identity.AuthorizationConnection
import identity.AuthorizationService
import identity.IdentityClient
import identity.Parcels
import identity.ResponseCallback
import identity.SignInConnection
import identity.SignInService
import identity.StatusCallback
import imagedecode.HeaderListener
import inputs.KeyResponder
import inputs.MotionEventId
import linkedmaps.LinkedMapCreator
import messaging.ReplyAdapter
import navmaps.NavigableMapCreator
import platform.ConfigFactory
import platform.ReplyState
import platform.SurfaceCombinationTable
import platform.SurfaceManager
import queues.QueueCreator
import quirks.QuirkRegistry
import reducer.Reducer
import reducer.ReducerScope
import registry.DecoderEntry
import remote.RemoteTask
import replies.ReplyBridge
import results.ResultSender
import runnables.TaskRunnable
import sets.SetCreator
import sortedsets.SortedSetCreator
import states.StateBox
import streamspec.ConfigPair
import streamspec.OutputSizeSorter
import streamspec.StreamSpecResult
import streamspec.StreamSpecUtils
import stringmaps.StringMapCreator
import surface.DualSurfaceNode
import surface.NodeOutput
import surface.OutputConfig
import surface.SurfaceNode
import tasks.CompletionSource
import usecase.CameraUseCase
import util.CameraLog
import util.DocumentQueries
import util.SurfaceConfigs
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.lang.reflect.ParameterizedType
import java.util.EnumSet
import java.util.PriorityQueue
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * The overloaded constructors fix the role, and all later behaviour depends on what they put into
 * primary and secondary, so new roles must add both a constructor and matching casts.
 */
class CoreDispatcher : EventStreamHandler, EmojiSpanCallback, Reducer, RemoteTask, KeyResponder, ResultCallback {

    // Selects which of the behaviours below this instance provides.
    val kind: Int
    /**
     * Its type depends on the role: the entry map for the call registry, a Context for documents,
     * an event emitter for the channel, a creator map for type adapters, and so on; it is mutable
     * because some roles fill or replace it after construction.
     */
    var primary: Any?
    var secondary: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Only these kinds get dedicated containers; any other kind falls through to a linked map
        // plus a hash set, which is what containsCallId expects.
        when (kind) {
            11 -> {
                // Call registry: entries by id in insertion order, plus a list of (id, listener)
                // pairs that notifyListeners scans.
                primary = LinkedHashMap<Any, Any>()
                secondary = ArrayList<Any?>()
            }
            16 -> {
                // Both quirks are looked up in the current registry, and the nullable casts let
                // either be absent.
                primary = QuirkRegistry.current.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java) as ImageCaptureFailedForSpecificCombinationQuirk?
                secondary = QuirkRegistry.current.get(PreviewGreenTintQuirk::class.java) as PreviewGreenTintQuirk?
            }
            17 -> {
                primary = AtomicReference<Any?>()
                secondary = StateBox(0)
            }
            18 -> {
                // Decoder registry: the list keeps bucket names in first-use order, and the map
                // holds each bucket's entries, which getOrAddList and findAssignableTypes read.
                primary = ArrayList<Any?>()
                secondary = HashMap<Any, Any?>()
            }
            25 -> {
                // Motion-event tracker: events are stored by id, and the queue keeps those ids in
                // ascending order for takeMotionEvent.
                primary = LongSparseArray<Any>()
                secondary = PriorityQueue<Any>()
            }
            else -> {
                primary = LinkedHashMap<Any, Any>()
                secondary = HashSet<Any>()
            }
        }
    }

    /**
     * The instance registers itself as the channel's stream handler, so primary stays null and no
     * emitter exists until onListen is called.
     */
    constructor(binaryMessenger: Messenger) {
        kind = 3
        val eventChannel = EventStreamChannel(binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/event")
        secondary = eventChannel
        primary = null
        eventChannel.setHandler(this)
    }

    /**
     * Used for surface-node callbacks, where primary must be the OutputConfig read by onFailure
     * and secondary the holder that onSuccess unwraps for the current kind.
     */
    constructor(node: Any?, config: OutputConfig, kind: Int) {
        this.kind = kind
        secondary = node
        primary = config
    }

    /**
     * The flag records a permanent load failure, so once it is set createExtractor returns null
     * without touching the loader again.
     */
    constructor(loader: ConstructorLoader) {
        kind = 0
        primary = loader
        secondary = AtomicBoolean(false)
    }

    /**
     * Attaches an emoji watcher to the field and installs one editable factory shared by every
     * such field.
     */
    constructor(editText: EditText) {
        kind = 13
        primary = editText
        val watcher = EmojiTextWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the unlocked test skips locking once the factory exists, and
        // the second test under the lock stops two threads from both building one.
        if (WatcherEditableFactory.instance == null) {
            val lock: Any = WatcherEditableFactory.lock
            synchronized(lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The nested class is only looked up, not initialized, and any failure is
                        // ignored so the factory is still published without it.
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, WatcherEditableFactory::class.java.classLoader)
                    } catch (_: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * The surface manager is not set here; setCameraDeviceSurfaceManager must be called before
     * resolveStreamSpecs, which otherwise throws IllegalStateException.
     */
    constructor(useCaseConfigFactory: ConfigFactory) {
        kind = 9
        primary = useCaseConfigFactory
        secondary = null
    }

    /**
     * Describes one document: the context and the document URI are kept, and the parent argument
     * is not stored.
     */
    constructor(parent: CoreDispatcher, context: Context, uri: Uri) {
        kind = 5
        primary = context
        secondary = uri
    }

    /**
     * The creator map is what createTypeAdapter checks for existing entries, and toString prints
     * it for this kind.
     */
    constructor(creators: Map<*, *>) {
        kind = 15
        secondary = ReflectionAccessor.instance
        primary = creators
    }

    constructor(creator: LinkedMapCreator) {
        kind = 14
        primary = HashMap<Any, Any?>()
        secondary = creator
    }

    /**
     * The combiner lives as long as this instance, so onKeyEvent feeds it every key's unicode
     * value in sequence.
     */
    constructor(holder: KindedHolder) {
        kind = 24
        secondary = CharacterCombiner()
        primary = holder
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, z: Boolean) {
        this.kind = kind
        primary = null
        secondary = null
    }

    /**
     * Stores the emitter for the active listener; it must be a ChannelEventEmitter or the cast
     * throws.
     */
    override fun onListen(arguments: Any?, events: EventEmitter) {
        primary = events as ChannelEventEmitter
    }

    /**
     * Dropping the emitter means later events have nowhere to go until a new listener arrives.
     */
    override fun onCancel(arguments: Any?) {
        primary = null
    }

    /**
     * A CancellationException for target value 2 is only traced; any other failure, or any target
     * other than 2, is logged as a warning with the described target and the exception. Kind 26
     * logs under the single-node tag, and all other kinds log under the dual-node tag.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            26 -> {
                val targets = (primary as OutputConfig).targets
                if (targets == 2 && e is CancellationException) {
                    CameraLog.trace("SurfaceProcessorNode")
                } else {
                    CameraLog.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets), e)
                }
            }
            else -> {
                val targets = (primary as OutputConfig).targets
                if (targets == 2 && e is CancellationException) {
                    CameraLog.trace("DualSurfaceProcessorNode")
                } else {
                    CameraLog.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets), e)
                }
            }
        }
    }

    /**
     * Passes the delivered output to the node held in secondary; kind 26 reaches it through a
     * FallbackCreator's target, and other kinds reach it through a DualNodeRef.
     */
    override fun onSuccess(o: Any?) {
        val out = o as NodeOutput
        when (kind) {
            26 -> ((secondary as FallbackCreator).target as SurfaceNode).onOutputReady(out)
            else -> ((secondary as DualNodeRef).node as DualSurfaceNode).onOutputReady(out)
        }
    }

    /** ResultCallback's success entry point; success is handled in onSuccess. */
    override fun accept(value: Any?) = onSuccess(value)

    /**
     * Must be called before resolveStreamSpecs, which reads this manager for both attached and new
     * use cases.
     */
    fun setCameraDeviceSurfaceManager(cameraDeviceSurfaceManager: SurfaceManager) {
        secondary = cameraDeviceSurfaceManager
    }

    fun isDocumentAvailable(): Boolean = DocumentQueries.isAvailable(primary as Context, secondary as Uri)

    /**
     * A document counts as a directory only when its mime_type column equals the provider
     * directory type exactly.
     */
    fun isDirectory(): Boolean = "vnd.android.document/directory" == DocumentQueries.queryString(primary as Context, secondary as Uri, "mime_type")

    /**
     * Lists the children of the tree document in secondary, returning one document-role dispatcher
     * per child that shares the same context.
     */
    fun listChildDocuments(): Array<CoreDispatcher> {
        val context = primary as Context

        val contentResolver = context.getContentResolver()
        val treeUri = secondary as Uri
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri))
        val arrayList = ArrayList<Uri>()
        var cursor: Cursor? = null
        try {
            // If the query fails or returns null, the exception is logged and whatever children
            // were gathered so far (possibly none) are returned instead of an error.
            cursor = contentResolver.query(childrenUri, arrayOf("document_id"), null, null, null)
            while (cursor!!.moveToNext()) {
                arrayList.add(DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0)))
            }
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
        } finally {
            // RuntimeExceptions from closing are rethrown, while checked exceptions from closing
            // are dropped.
            if (cursor != null) {
                try {
                    Closeables.close(cursor)
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
            }
        }
        val uris = arrayList.toTypedArray()

        val result = Array<CoreDispatcher>(uris.size) {
            CoreDispatcher(this, context, uris[it])
        }
        return result
    }

    companion object {
        @JvmField
        var instance: CoreDispatcher? = null

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(source: ImageDecoder.Source, requestedWidth: Int, requestedHeight: Int, options: DecodeOptions): AnimatedDrawableResource {
            // The header listener receives the requested width, height and options before
            // decoding.
            val decodeDrawable = ImageDecoder.decodeDrawable(source, HeaderListener(requestedWidth, requestedHeight, options))
            // Only animated drawables are accepted; any other drawable type is reported as an
            // IOException naming it.
            if (decodeDrawable is AnimatedImageDrawable) {
                return AnimatedDrawableResource(decodeDrawable, 2)
            }
            throw IOException("Received unexpected drawable type for animated image, failing: $decodeDrawable")
        }
    }

    override fun apply(obj: Any?): Any? {
        // Delegates to the function stored in secondary, so the result is whatever that function
        // returns.
        return (secondary as Function1<Any?, Any?>).invoke(obj)
    }

    /**
     * Listeners hear about a removal, with a null entry, only when the id was actually present.
     */
    @Synchronized
    fun removeEntry(callId: String): CallEntry? {
        val removed = (primary as LinkedHashMap<String, CallEntry>).remove(callId)
        if (removed != null) {
            notifyListeners(callId, null)
        }
        return removed
    }

    @Synchronized
    fun updateEntry(callId: String, transform: Function1<CallEntry, CallEntry>): CallEntry? {
        val current = (primary as LinkedHashMap<String, CallEntry>)[callId] ?: return null
        val updated = transform.invoke(current)
        (primary as LinkedHashMap<String, CallEntry>)[callId] = updated
        if (updated != current) {
            notifyListeners(callId, updated)
        }
        return updated
    }

    @Synchronized
    fun getEntry(callId: String): CallEntry? {
        return (primary as LinkedHashMap<String, CallEntry>)[callId]
    }

    @Synchronized
    fun snapshotValues(): List<CallEntry> {
        val source = (primary as LinkedHashMap<String, CallEntry>).values
        return source.toList()
    }

    override fun getResult(): Any? {
        // Null until onEmoji adds its first span, since the spannable is built lazily there.
        return primary as EmojiSpannable?
    }

    /**
     * Sends one identity request: the callback binder, the request from secondary and the current
     * feature metadata are written in that order, then sent with a per-kind transaction code.
     * Kinds 21, 19 and 20 go to the authorization service, and kind 22 and all others go to the
     * sign-in service.
     */
    override fun accept(client: Any?, source: Any?) {
        when (kind) {
            21 -> {
                val identityClient = primary as IdentityClient
                val completionSource = source as CompletionSource
                val connection = client as AuthorizationConnection
                val callback = ResponseCallback(identityClient, completionSource)
                val service = connection.getService() as AuthorizationService
                val request = secondary as AuthorizationRequest
                val metadata = ApiFeatures.current()
                val data = service.obtainData()
                data.writeStrongBinder(callback)
                Parcels.writeTypedObject(data, request)
                Parcels.writeTypedObject(data, metadata)
                service.transact(data, 1)
            }
            19 -> {
                val identityClient = primary as IdentityClient
                val completionSource = source as CompletionSource
                val connection = client as AuthorizationConnection
                val callback = StatusCallback(1, identityClient, completionSource)
                val service = connection.getService() as AuthorizationService
                val request = secondary as RevokeAccessRequest
                val metadata = ApiFeatures.current()
                val data = service.obtainData()
                data.writeStrongBinder(callback)
                Parcels.writeTypedObject(data, request)
                Parcels.writeTypedObject(data, metadata)
                service.transact(data, 3)
            }
            20 -> {
                val identityClient = primary as IdentityClient
                val completionSource = source as CompletionSource
                val connection = client as AuthorizationConnection
                val callback = StatusCallback(2, identityClient, completionSource)
                val service = connection.getService() as AuthorizationService
                val request = secondary as ClearTokenRequest
                val metadata = ApiFeatures.current()
                val data = service.obtainData()
                data.writeStrongBinder(callback)
                Parcels.writeTypedObject(data, request)
                Parcels.writeTypedObject(data, metadata)
                service.transact(data, 4)
            }
            22 -> {
                val identityClient = primary as IdentityClient
                val completionSource = source as CompletionSource
                val connection = client as SignInConnection
                val callback = ResponseCallback(identityClient, completionSource, 1)
                val service = connection.getService() as SignInService
                val request = secondary as com.google.android.gms.auth.api.identity.j_2
                val metadata = ApiFeatures.current()
                val data = service.obtainData()
                data.writeStrongBinder(callback)
                Parcels.writeTypedObject(data, request)
                Parcels.writeTypedObject(data, metadata)
                service.transact(data, 3)
            }
            else -> {
                val identityClient = primary as IdentityClient
                val completionSource = source as CompletionSource
                val connection = client as SignInConnection
                val callback = ResponseCallback(identityClient, completionSource, 0)
                val service = connection.getService() as SignInService
                val request = secondary as com.google.android.gms.auth.api.identity.h_2
                val metadata = ApiFeatures.current()
                val data = service.obtainData()
                data.writeStrongBinder(callback)
                Parcels.writeTypedObject(data, request)
                Parcels.writeTypedObject(data, metadata)
                service.transact(data, 1)
            }
        }
    }

    override fun onEmoji(sequence: CharSequence, start: Int, end: Int, spanStyle: EmojiGlyph): Boolean {
        // A glyph with flag bit 4 set returns true without adding a span.
        if ((spanStyle.flags and 4) > 0) {
            return true
        }
        if (primary as EmojiSpannable? == null) {
            // An already-spannable sequence is wrapped directly; any other sequence is first
            // copied into a SpannableString.
            val charSequence = if (sequence is Spannable) sequence else SpannableString(sequence)
            primary = EmojiSpannable(charSequence)
        }
        secondary as MultiFactory
        val span = GlyphSpan(spanStyle)
        (primary as EmojiSpannable).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    override fun toString(): String {
        return when (kind) {
            15 -> (primary as Map<*, *>).toString()
            else -> super.toString()
        }
    }

    /** The registry's live calls, in the order they were added. */
    val values: Collection<CallEntry>
        get() = (primary as LinkedHashMap<String, CallEntry>).values

    @Synchronized
    fun getAllValues(): List<CallEntry> {
        val source = (primary as LinkedHashMap<String, CallEntry>).values
        return source.toList()
    }

    /**
     * Reports an unset constraint as UninitializedPropertyAccessException rather than returning
     * null.
     */
    fun getSizeConstraint(): SizeConstraint {
        return primary as SizeConstraint? ?: throw UninitializedPropertyAccessException("lateinit property sizeConstraint has not been initialized")
    }

    /**
     * Produces minWidth, minHeight, maxWidth and maxHeight in that order; each passes through
     * toInt, so a fractional bound like 640.7 would become "640".
     */
    fun sizeConstraintToStrings(): Array<String> {
        val p = getSizeConstraint()
        val ls = arrayOf(p.minWidth, p.minHeight, p.maxWidth, p.maxHeight)
        return ls.map { it.toInt().toString() }.toTypedArray()
    }

    fun getUri(): Uri {
        return secondary as Uri
    }

    /**
     * Produces [minDuration, maxDuration] as whole-number strings and throws
     * UninitializedPropertyAccessException if no constraint is set.
     */
    fun durationConstraintToStrings(): Array<String> {
        val constraint = (secondary as DurationConstraint?) ?: throw UninitializedPropertyAccessException("lateinit property durationConstraint has not been initialized")
        val l = constraint.minDuration
        val constraint2 = (secondary as DurationConstraint?) ?: throw UninitializedPropertyAccessException("lateinit property durationConstraint has not been initialized")
        val ls = arrayOf(l, constraint2.maxDuration)
        return ls.map { it.toLong().toString() }.toTypedArray()
    }

    /**
     * Calls every listener registered for this id, passing the updated entry, or null after a
     * removal.
     */
    fun notifyListeners(str: String, n: CallEntry?) {
        val arrayList = secondary as ArrayList<kotlin.Pair<String, Function1<CallEntry?, Unit>>>
        // Iterates a copy, so a listener that registers or unregisters during the call does not
        // disturb the loop.
        val list = arrayList.toList()
        for (pair in list) {
            val d = pair.first
            val e = pair.second
            if (d == str) {
                e.invoke(n)
            }
        }
    }

    /**
     * Picks how to instantiate a type. An accessible no-argument constructor wins, then default
     * creators for collection and map interfaces, then a fallback. For example, a Map<Integer, V>
     * interface type has no constructor and a non-String key, so it gets LinkedMapCreator, while a
     * raw Map gets StringMapCreator.
     */
    fun createTypeAdapter(typeToken: TypeToken<*>): ObjectCreator {
        val type = typeToken.type
        val key = typeToken.rawType
        // A type or raw class already present in the creator map makes this method throw
        // ClassCastException instead of choosing a creator.
        if ((primary as Map<*, *>)[type] != null) {
            throw ClassCastException()
        }
        if ((primary as Map<*, *>)[key] != null) {
            throw ClassCastException()
        }
        var creator: ObjectCreator? = null
        var intercept: KindedHolder? = null
        try {
            val declaredConstructor: AccessibleObject = key.getDeclaredConstructor()
            // Inaccessible constructors are opened through the accessor before being wrapped.
            if (!declaredConstructor.isAccessible()) {
                (secondary as ReflectionAccessor).makeAccessible(declaredConstructor)
            }
            intercept = KindedHolder(declaredConstructor, 3)
        } catch (e: NoSuchMethodException) {
        }
        if (intercept != null) {
            return intercept
        }
        if (Collection::class.java.isAssignableFrom(key)) {
            if (SortedSet::class.java.isAssignableFrom(key)) {
                creator = SortedSetCreator()
            } else if (EnumSet::class.java.isAssignableFrom(key)) {
                creator = EnumSetCreator(type, 25)
            } else if (Set::class.java.isAssignableFrom(key)) {
                creator = SetCreator()
            } else if (Queue::class.java.isAssignableFrom(key)) {
                creator = QueueCreator(18)
            } else {
                creator = MultiFactory(18)
            }
        } else if (Map::class.java.isAssignableFrom(key)) {
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(key)) {
                creator = NavigableMapCreator(18)
            } else if (ConcurrentMap::class.java.isAssignableFrom(key)) {
                creator = MultiFactory(17)
            } else if (SortedMap::class.java.isAssignableFrom(key)) {
                creator = NavigableMapCreator(17)
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)) {
                creator = LinkedMapCreator(18)
            } else {
                creator = StringMapCreator(18)
            }
        }
        if (creator != null) {
            return creator
        }
        // Reached for types that have no no-argument constructor and are neither Collection nor
        // Map.
        return FallbackCreator(type, key)
    }

    /**
     * Clears the reply state before sending, so the session is already inactive when the sender
     * runs.
     */
    fun clearSession(s: String) {
        val replyState = primary as ReplyState
        replyState.active = false
        replyState.payload = null
        val resultSender = secondary as ResultSender
        resultSender.send(s)
    }

    override fun onKeyEvent(event: KeyEvent, replyState: ReplyState) {
        val keyAction = event.action
        // Only action values 0 and 1 are forwarded; any other action completes the reply with
        // false at once and sends nothing.
        if (keyAction == 0 || keyAction == 1) {
            // The combiner sees both down and up events, so its state advances on every forwarded
            // key.
            val character = (this.secondary as CharacterCombiner).combine(event.unicodeChar)
            val keyUp = if (keyAction == 0) 0 else 1

            val holder = this.primary as KindedHolder
            val bridge = ReplyBridge(replyState, 15)
            val messenger = holder.target as com.google.crypto.tink.internal.u_2
            val linkedHashMap = HashMap<String, Any?>()
            linkedHashMap["type"] = if (keyUp != 0) "keyup" else "keydown"
            linkedHashMap["keymap"] = "android"
            linkedHashMap["flags"] = event.flags
            // Passing meta state 0 gives the code point with modifiers ignored, while codePoint
            // keeps the event's own meta state.
            linkedHashMap["plainCodePoint"] = event.getUnicodeChar(0)
            linkedHashMap["codePoint"] = event.unicodeChar
            linkedHashMap["keyCode"] = event.keyCode
            linkedHashMap["scanCode"] = event.scanCode
            linkedHashMap["metaState"] = event.metaState
            linkedHashMap["character"] = character!!.toString()
            linkedHashMap["source"] = event.source
            linkedHashMap["deviceId"] = event.deviceId
            linkedHashMap["repeatCount"] = event.repeatCount
            messenger.J(linkedHashMap, ReplyAdapter(bridge, 3))
        } else {
            replyState.complete(false)
        }
    }

    fun containsCallId(callId: String): Boolean {
        return (secondary as HashSet<String>).contains(callId)
    }

    /**
     * A new main-looper Handler is created on each call, so the event runs later on the main
     * thread, never inline.
     */
    fun postEvent(event: Map<*, *>) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(TaskRunnable(22, this, event))
    }

    fun createExtractor(vararg arguments: Any?): ExtensionExtractor? {
        // Loading runs while locked on the flag, so concurrent callers cannot race on a load that
        // fails.
        val extensionConstructor = synchronized(secondary as AtomicBoolean) {
            if ((secondary as AtomicBoolean).get()) {
                null
            } else {
                try {
                    (primary as ConstructorLoader).loadConstructor()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        return if (extensionConstructor != null) {
            try {
                // Constructor arguments are spread from the varargs, and any instantiation error
                // becomes IllegalStateException.
                extensionConstructor.newInstance(*arguments) as ExtensionExtractor
            } catch (e: Exception) {
                throw IllegalStateException("Unexpected error creating extractor", e)
            }
        } else {
            null
        }
    }

    /**
     * Records the bucket name once, in first-use order, and returns the live list for that name,
     * creating it empty if needed.
     */
    @Synchronized
    fun getOrAddList(s: String): MutableList<Any?> {
        if (!(primary as ArrayList<String>).contains(s)) {
            (primary as ArrayList<String>).add(s)
        }
        return (secondary as HashMap<String, MutableList<Any?>>).getOrPut(s) { ArrayList() }
    }

    /**
     * Walks buckets in registration order. An entry matches when its data class is a supertype of
     * dataClass and its resource class is a subtype of resourceClass. Each resource class appears
     * once, at its first match.
     */
    @Synchronized
    fun findAssignableTypes(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        for (str in primary as ArrayList<String>) {
            val list = (secondary as HashMap<String, List<DecoderEntry>>)[str] ?: continue
            for (entry in list) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * For queued ids [3, 5, 8] and a request for 5, id 3's event is dropped and 5 is polled and
     * returned, leaving [8]; a request for 4 would drop 3 and return whatever is stored under 4.
     */
    fun takeMotionEvent(motionEventId: MotionEventId): MotionEvent? {
        val id = motionEventId.id
        val sparseArray = primary as LongSparseArray<MotionEvent>
        val priorityQueue = secondary as PriorityQueue<Long>
        // Events older than the requested one are discarded.
        while (priorityQueue.isNotEmpty() && priorityQueue.peek() < id) {
            sparseArray.remove(priorityQueue.poll())
        }
        if (priorityQueue.isNotEmpty() && priorityQueue.peek() == id) {
            priorityQueue.poll()
        }
        val event = sparseArray.get(id)
        sparseArray.remove(id)
        return event
    }

    override fun reduce(scope: ReducerScope, value: Any?): Any? {
        // Delegates to the two-argument function held in primary.
        return (primary as Function2<ReducerScope, Any?, Any?>).invoke(scope, value)
    }

    /**
     * Rebuilds surface records for already attached use cases, asks the camera's combination table
     * for specs for the new ones, and returns all specs together with the table's maximum frame
     * rate.
     */
    fun resolveStreamSpecs(cameraMode: Int, cameraInfoInternal: CameraInfoSource, newUseCases: ArrayList<*>, attachedUseCases: ArrayList<*>, cameraConfig: CameraSettings, targetFrameRate: Range<*>, extendedMode: Boolean): StreamSpecResult {
        val attachedSurfaces = ArrayList<AttachedSurface>()
        val id = cameraInfoInternal.getCameraId()
        val useCaseToSpec = LinkedHashMap<Any?, Any?>()
        val surfaceToUseCase = LinkedHashMap<Any?, Any?>()
        for (item in attachedUseCases) {
            val useCase = item as CameraUseCase
            // Every attached use case must already have a spec and a resolution, or resolution
            // stops with IllegalArgumentException.
            val streamSpec = useCase.attachedStreamSpec ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            val surfaceManager = secondary as SurfaceManager? ?: throw IllegalStateException("Required value was null.")
            val inputFormat = useCase.currentConfig.getInputFormat()
            val resolution = useCase.getAttachedSurfaceResolution() ?: throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            val streamKind = useCase.currentConfig.getStreamKind()
            val table = surfaceManager.combinations[id] as SurfaceCombinationTable?
            Require.that("No such camera id in supported combination list: $id", table != null)
            val sizeDefinition = table!!.getSizeDefinition(inputFormat)
            val surfaceSpec = SurfaceConfigs.transformSurfaceConfig(inputFormat, resolution, sizeDefinition, cameraMode, ConfigSource.CAPTURE_SESSION_TABLES, streamKind)
            val inputFormat2 = useCase.currentConfig.getInputFormat()
            val resolution2 = useCase.getAttachedSurfaceResolution()!!
            val dynamicRange = streamSpec.dynamicRange
            val captureTypes = CaptureTypes.of(useCase)
            val implementationOptions = streamSpec.implementationOptions
            // Missing options default to session type 0, an unspecified frame rate and non-strict
            // frame rate.
            val sessionType = useCase.currentConfig.retrieveOption(UseCaseOptions.SESSION_TYPE, 0) as Int
            val range = useCase.currentConfig.retrieveOption(UseCaseOptions.TARGET_FRAME_RATE, AttachedStreamSpec.FRAME_RATE_UNSPECIFIED) as Range<*>? ?: throw IllegalArgumentException("Required value was null.")
            val strictFrameRate = useCase.currentConfig.retrieveOption(UseCaseOptions.STRICT_FRAME_RATE, false) as Boolean
            val attachedSurface = AttachedSurface(surfaceSpec, inputFormat2, resolution2, dynamicRange, captureTypes, implementationOptions, sessionType, range, strictFrameRate)
            attachedSurfaces.add(attachedSurface)
            // Both maps are keyed so that specs from the table can be mapped back to their use
            // case later.
            surfaceToUseCase[attachedSurface] = useCase
            useCaseToSpec[useCase] = streamSpec
        }
        val pair = Pair(useCaseToSpec, surfaceToUseCase)
        val attachedToUseCase = pair.second as Map<*, *>
        val configs = StreamSpecUtils.getConfigs(newUseCases, cameraConfig.retrieveOption(CameraSettings.EXTENDED_SETTINGS, ExtendedSettings.DEFAULT) as ExtendedSettings,
            primary as ConfigFactory, targetFrameRate) as Map<*, *>
        val id2 = cameraInfoInternal.getCameraId()
        val streamSpecs = LinkedHashMap<Any?, Any?>()
        val maxFrameRate: Int
        if (!newUseCases.isEmpty()) {
            val configToUseCase = LinkedHashMap<Any?, Any?>()
            val configToSizes = LinkedHashMap<Any?, Any?>()
            var rect: Rect? = null
            try {
                // A NullPointerException while reading the sensor rect is tolerated, and the
                // sorter then receives a null size.
                rect = cameraInfoInternal.getSensorRect()
            } catch (_: NullPointerException) {
            }
            val sensorSize: Size? = if (rect != null) Rects.toSize(rect) else null
            val sorter = OutputSizeSorter(cameraInfoInternal, sensorSize)
            var hasStabilization = false
            for (item in newUseCases) {
                val useCase = item as CameraUseCase
                val configPair = configs[useCase] as ConfigPair? ?: throw IllegalArgumentException("Required value was null.")
                val mergedConfig = useCase.mergeConfigs(cameraInfoInternal, configPair.extendedConfig, configPair.defaultConfig)
                configToUseCase[mergedConfig] = useCase
                val sizes = sorter.getSortedSupportedOutputSizes(mergedConfig)
                configToSizes[mergedConfig] = sizes
                // Any merged config with preview stabilization mode 2 sets the flag passed to the
                // table.
                if (mergedConfig.getPreviewStabilizationMode() == 2) {
                    hasStabilization = true
                }
            }
            val surfaceManager = secondary as SurfaceManager? ?: throw IllegalStateException("Required value was null.")
            val attachedList = ArrayList<Any?>(attachedToUseCase.keys)
            val iterator = newUseCases.iterator()
            var hasVideoCapture: Boolean
            // Stops at the first new use case that is a video capture; the flag stays false if
            // none is.
            while (true) {
                if (!iterator.hasNext()) {
                    hasVideoCapture = false
                    break
                }
                if (StreamSpecUtils.isVideoCapture(iterator.next() as CameraUseCase)) {
                    hasVideoCapture = true
                    break
                }
            }
            Require.that("No new use cases to be bound.", configToSizes.isNotEmpty())
            val table = surfaceManager.combinations[id2] as SurfaceCombinationTable?
            Require.that("No such camera id in supported combination list: $id2", table != null)
            val suggested = table!!.getSuggestedStreamSpecs(cameraMode, attachedList, configToSizes, hasStabilization, hasVideoCapture, extendedMode)
            val useCaseSpecs = suggested.useCaseStreamSpecs as Map<*, *>
            val attachedSpecs = suggested.attachedStreamSpecs as Map<*, *>
            maxFrameRate = suggested.maxFrameRate
            // Each merged config maps back to its use case, and a config the table gave no spec
            // for raises IllegalArgumentException.
            for ((key, value) in configToUseCase.entries) {
                val spec = useCaseSpecs[key] ?: throw IllegalArgumentException("Required value was null.")
                streamSpecs[value] = spec
            }
            for ((key, value) in attachedSpecs.entries) {
                // Only attached surfaces built in the first loop are mapped back; any other keys
                // from the table are ignored.
                if (attachedToUseCase.containsKey(key)) {
                    val useCase = attachedToUseCase[key] ?: throw IllegalArgumentException("Required value was null.")
                    streamSpecs[useCase] = value
                }
            }
        } else {
            // With no new use cases the table is never consulted, and the frame rate is left
            // unbounded.
            maxFrameRate = Int.MAX_VALUE
        }
        val first = pair.first as Map<*, *>
        // Attached use cases start with their existing specs, and putAll then replaces them with
        // any spec the table returned for the same use case.
        val merged = LinkedHashMap<Any?, Any?>(first)
        merged.putAll(streamSpecs)
        return StreamSpecResult(merged, maxFrameRate)
    }
}
