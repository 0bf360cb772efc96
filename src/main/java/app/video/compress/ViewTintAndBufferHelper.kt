package app.video.compress

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import app.vpn.HostPortKey
import attrs.Styleables
import encoder.EncoderConfigBuilder
import holder.ResultHolder
import java.util.ArrayDeque
import java.util.PriorityQueue
import lists.ItemList
import media.ByteReader
import media.HandlerPoster
import player.SessionIdEvent
import player.StateObserver
import profile.AudioProfileInfo
import profile.InputTimebase
import provider.ValueProvider
import queue.BatchConsumer
import queue.TimedBatch
import settings.AudioSetup
import slots.Slot
import spec.AudioRequest
import styled.StyledAttributes
import tint.DrawableManager
import tint.TintModes
import tintstate.TintState
import util.BitrateMath
import util.Checks
import util.DebugLog
import viewsupport.ViewSupport

/**
 * Holder shared by several helpers; what each slot stores depends on the constructor that created it.
 */
class ViewTintAndBufferHelper : CompressionCallback, ValueProvider {

    @JvmField var target: Any? = null
    @JvmField var source: Any? = null
    @JvmField var spare: Any? = null
    @JvmField var current: Any? = null
    @JvmField var latest: Any? = null
    @JvmField var number: Int = 0

    // Background tint helper for a view
    constructor(view: View) {
        // A number of -1 means no background resource id has been recorded.
        number = -1
        target = view
        source = DrawableManager.get()
    }

    // Reordering queue that hands buffers to a consumer in timestamp order
    constructor(consumer: BatchConsumer) {
        target = consumer
        source = ArrayDeque<ByteReader>()
        spare = ArrayDeque<TimedBatch>()
        current = PriorityQueue<TimedBatch>()
        // -1 means the queue is unbounded. setMaxQueued(0) turns queueing off, so every buffer
        // passes straight through.
        number = -1
    }

    constructor(sessionName: String, addresses: List<*>, routes: List<*>, dnsServers: List<*>, searchDomains: List<*>, value: Int) {
        source = sessionName
        spare = addresses
        target = routes
        current = dnsServers
        latest = searchDomains
        number = value
    }

    // The tunnel spec's slots, under the names the tunnel code reads them by.
    val pool: String get() = source as String
    val maxQueued: Int get() = number
    @Suppress("UNCHECKED_CAST") internal val freeBuffers: List<HostPortKey> get() = spare as List<HostPortKey>
    @Suppress("UNCHECKED_CAST") val queue: List<String> get() = current as List<String>
    @Suppress("UNCHECKED_CAST") val pending: List<String> get() = latest as List<String>

    constructor() {
        target = arrayOfNulls<Slot>(32)
        source = FloatArray(32)
        spare = ByteArray(32)
        current = ItemList()
        latest = ItemList()
    }

    /**
     * All slots stay null and number stays 0. CompressAndPollCoroutine fills them for the
     * compression callbacks.
     */
    constructor(id: Int)

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val view = target as View
        val context = view.context
        val styleable = Styleables.VIEW_BACKGROUND
        val styled = StyledAttributes.obtain(context, attrs, styleable, defStyleAttr)
        val typedArray = styled.array as TypedArray

        val view2 = target as View
        ViewSupport.saveAttributeData(view2, view2.context, styleable, attrs, styled.array as TypedArray, defStyleAttr)
        try {
            // Indices 0, 1 and 2 are the background resource, tint list and tint mode entries of
            // Styleables.VIEW_BACKGROUND.
            if (typedArray.hasValue(0)) {
                number = typedArray.getResourceId(0, -1)
                val manager = source as DrawableManager
                val resContext = view.context
                val resId = number
                // The manager is the shared DrawableManager.get() instance, so lookups lock on it.
                val tintList = synchronized(manager) {
                    manager.resourceManager.getTintList(resContext, resId)
                }
                if (tintList != null) {
                    setBackgroundTintInternal(tintList)
                }
            }
            if (typedArray.hasValue(1)) {
                view.setBackgroundTintList(styled.getColorStateList(1))
            }
            if (typedArray.hasValue(2)) {
                view.setBackgroundTintMode(TintModes.parse(typedArray.getInt(2, -1), null))
            }
        } finally {
            // Recycling happens in finally, so the typed array is released even if a tint call
            // throws.
            styled.recycle()
        }
    }

    /**
     * Precedence: the view's own tint (checked only while an internal tint exists), then the tint
     * set through this helper, then the internal resource tint. Nothing is applied without a
     * background.
     */
    fun applyBackgroundTint() {
        val view = target as View
        val background = view.background
        if (background != null) {
            if ((spare as TintState?) != null) {
                if ((latest as TintState?) == null) {
                    latest = TintState()
                }
                // latest is reused as a scratch holder. Its fields are cleared first so values
                // from the previous call don't carry over.
                val tmpInfo = latest as TintState
                tmpInfo.tintList = null
                tmpInfo.hasTintList = false
                tmpInfo.tintMode = null
                tmpInfo.hasTintMode = false
                val tintList = view.backgroundTintList
                if (tintList != null) {
                    tmpInfo.hasTintList = true
                    tmpInfo.tintList = tintList
                }
                val tintMode = view.backgroundTintMode
                if (tintMode != null) {
                    tmpInfo.hasTintMode = true
                    tmpInfo.tintMode = tintMode
                }
                if (tmpInfo.hasTintList || tmpInfo.hasTintMode) {
                    DrawableManager.tintDrawable(background, tmpInfo, view.drawableState)
                    return
                }
            }
            val bgTint = current as TintState?
            if (bgTint != null) {
                DrawableManager.tintDrawable(background, bgTint, view.drawableState)
                return
            }
            val internalTint = spare as TintState?
            if (internalTint != null) {
                DrawableManager.tintDrawable(background, internalTint, view.drawableState)
            }
        }
    }
    
    fun reset() {
        number = -1
        setBackgroundTintInternal(null)
        applyBackgroundTint()
    }
    
    /**
     * The tint list is null when there is no manager or the resource has no tint, and that clears
     * the internal tint.
     */
    fun setBackgroundResource(e: Int) {
        number = e
        val manager = source as DrawableManager?
        val tintList = if (manager != null) {
            val context = (target as View).context
            synchronized(manager) {
                manager.resourceManager.getTintList(context, e)
            }
        } else {
            null
        }
        setBackgroundTintInternal(tintList)
        applyBackgroundTint()
    }
    
    fun setBackgroundTintInternal(tintList: ColorStateList?) {
        if (tintList != null) {
            if ((spare as TintState?) == null) {
                spare = TintState()
            }
            val holder = spare as TintState
            holder.tintList = tintList
            holder.hasTintList = true
        } else {
            spare = null
        }
        applyBackgroundTint()
    }

    fun setBackgroundTintList(tintList: ColorStateList?) {
        if ((current as TintState?) == null) {
            current = TintState()
        }
        val mTmp = current as TintState
        mTmp.tintList = tintList
        // The flag is set even when the list is null, which marks the tint as explicitly set.
        mTmp.hasTintList = true
        applyBackgroundTint()
    }

    fun getBackgroundTintList(): ColorStateList? {
        val bgTint = current as TintState?
        if (bgTint != null) {
            return bgTint.tintList as ColorStateList?
        }
        return null
    }

    fun setBackgroundTintMode(tintMode: PorterDuff.Mode?) {
        if ((current as TintState?) == null) {
            current = TintState()
        }
        val mTmp = current as TintState
        mTmp.tintMode = tintMode
        mTmp.hasTintMode = true
        applyBackgroundTint()
    }

    fun getBackgroundTintMode(): PorterDuff.Mode? {
        val bgTint = current as TintState?
        if (bgTint != null) {
            return bgTint.tintMode as PorterDuff.Mode?
        }
        return null
    }

    // Queued buffers are handed on directly when the timestamp is unset or queueing is off
    @Suppress("UNCHECKED_CAST")
    fun enqueue(timestamp: Long, v: ByteReader) {
        val pool = spare as ArrayDeque<TimedBatch>
        val subStreamsQueue = current as PriorityQueue<TimedBatch>
        // A buffer with the unset-timestamp value bypasses the queue.
        if (timestamp != -9223372036854775807L) {
            val maxSize = number
            if (maxSize != 0) {
                // When the queue is full and the buffer is older than every queued batch, it is
                // delivered at once, which keeps the output in order.
                if (maxSize != -1 && subStreamsQueue.size >= number) {
                    val oldestUnit = subStreamsQueue.peek()
                    if (timestamp < oldestUnit.timestamp) {
                        (target as BatchConsumer).consume(timestamp, v)
                        return
                    }
                }

                val queue = source as ArrayDeque<ByteReader>
                // Readers are taken from the pool when possible. The remaining bytes are copied,
                // so the caller may reuse v after this returns. For example, position 4 of 10
                // bytes copies 6.
                val subStream: ByteReader = if (queue.isEmpty()) ByteReader() else queue.pop()
                subStream.reset(v.bytesLeft())
                System.arraycopy(v.data, v.position, subStream.data, 0, subStream.bytesLeft())

                val unit = latest as TimedBatch?
                if (unit != null && timestamp == unit.timestamp) {
                    unit.buffers.add(subStream)
                    return
                }

                val newUnit = if (pool.isEmpty()) TimedBatch() else pool.pop()
                val buffers = newUnit.buffers
                Checks.checkArgument(timestamp != -9223372036854775807L)
                // Pooled batches must come back empty; trimQueue clears them before pooling.
                Checks.checkState(buffers.isEmpty())
                newUnit.timestamp = timestamp
                buffers.add(subStream)
                subStreamsQueue.add(newUnit)
                latest = newUnit
                val limit = number
                // Trimming after the insert keeps the queue within the limit by emitting the
                // oldest batches.
                if (limit != -1) {
                    trimQueue(limit)
                }
                return
            }
        }
        (target as BatchConsumer).consume(timestamp, v)
    }

    fun setMaxQueued(e: Int) {
        // Negative values are rejected, so -1 (unbounded) can only come from the constructor.
        // Passing 0 flushes everything queued.
        Checks.checkState(e >= 0)
        number = e
        trimQueue(e)
    }

    @Suppress("UNCHECKED_CAST")
    fun trimQueue(queueLength: Int) {
        val subStreamsQueue = current as PriorityQueue<TimedBatch>
        while (subStreamsQueue.size > queueLength) {
            val oldestUnit = subStreamsQueue.poll()
            for (i in oldestUnit.buffers.indices) {
                 (target as BatchConsumer).consume(oldestUnit.timestamp, oldestUnit.buffers[i])
                 (source as ArrayDeque<ByteReader>).push(oldestUnit.buffers[i])
            }
            oldestUnit.buffers.clear()
            // latest is dropped when its batch is emitted, so later same-timestamp buffers never
            // go into a pooled batch.
            val unit = latest as TimedBatch?
            if (unit != null && unit.timestamp == oldestUnit.timestamp) {
                latest = null
            }
            (spare as ArrayDeque<TimedBatch>).push(oldestUnit)
        }
    }

    fun postToThread(runnable: Runnable) {
        val handlerWrapper = target as HandlerPoster
        // If the looper thread has died, the runnable is dropped silently.
        if (!handlerWrapper.handler.looper.thread.isAlive) {
            return
        }
        handlerWrapper.post(runnable)
    }

    /**
     * Slots hold: spare the AudioRequest, latest the profile, current the AudioSetup, source the
     * mime type, number the profile, target the input timebase.
     */
    override fun get(): Any? {
        DebugLog.log("AudioEncAdPrflRslvr")
        
        val bitrateRange = (spare as AudioRequest).bitrateRange
        val profile = latest as AudioProfileInfo
        val profileBitrate = profile.bitrate
        val settings = current as AudioSetup
        // The profile bitrate is scaled by the requested versus profile channel count and sample
        // rate, using the request's bitrate range.
        val bitrate = BitrateMath.scaleBitrate(
            profileBitrate, settings.channelCount, profile.channels, settings.sampleRate, profile.sampleRate, bitrateRange
        )
        
        val builder = EncoderConfigBuilder(10, false)
        builder.profile = -1
        builder.mimeType = source as String
        builder.profile = number
        builder.inputTimebase = target as InputTimebase? ?: throw NullPointerException("Null inputTimebase")
        builder.channelCount = settings.channelCount
        builder.audioFormat = settings.audioFormat
        builder.sampleRate = settings.sampleRate
        builder.bitrate = bitrate
        
        return builder.build()
    }
    
    /**
     * Here latest holds the error holder and current the result holder, as set by
     * CompressAndPollCoroutine.
     */
    override fun onError(error: String) {
        (latest as ResultHolder).value = error
    }
    
    override fun onComplete(result: CompressionResult) {
        (current as ResultHolder).value = result
    }
    
    override fun onProgress(progress: Float) {
        val plugin = target as VideoCompressionPlugin
        // Posted to the main handler with the path (source), priority (number) and extra arguments
        // (spare).
        plugin.mainHandler.post(
            ProgressUpdate(plugin, progress, source as String, number, spare as List<*>?)
        )
    }

    fun updateState(newState: Any?) {
        val oldState = current
        current = newState
        // current must already hold a state, or the !! throws. Renderer messages and the event are
        // sent only when the value changes, and newState must be an Int.
        if (!oldState!!.equals(newState)) {
            val player = (spare as StateObserver).player
            val sessionId = newState as Int
            player.checkThread()
            player.sendRendererMessage(1, 10, sessionId)
            player.sendRendererMessage(2, 10, sessionId)
            player.listeners.sendEvent(21, SessionIdEvent(sessionId, 1))
        }
    }
}
