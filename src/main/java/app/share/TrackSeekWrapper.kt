/*
 * Wraps one target object in one of several roles, chosen by `kind` at construction. The roles are
 * a position-shifted media input, a media output that wraps seek tables, a segment index over a
 * chunk table, a render-session listener, a failure listener, a drag-slop detector, a chained
 * 64-bit bitset and a per-key minimum tracker. Every role reuses the same two fields: `target`
 * holds that role's delegate or state, and `offset` holds its one number. Methods cast `target` to
 * the type their role expects, so calling a method from another role fails with a
 * ClassCastException.
 */
package app.share

import android.util.SparseLongArray
import app.call.Preconditions
import app.check.Checks
import app.clock.PositionClock
import app.context.ContextHolder
import app.core.ChunkTable
import app.core.MediaInput
import app.core.MediaOutput
import app.core.SeekTable
import app.core.SeekTableWrapper
import app.core.TrackSink
import app.geometry.PointOffset
import app.gesture.DragAxis
import app.jobs.SizeTask
import app.lookup.LookupHandle
import app.manifest.RangeReference
import app.media.FrameSize
import app.media.PlaybackSettings
import app.media.SinkListener
import app.pointer.PointerChange
import app.recovery.RecoveryTrigger
import app.render.CallbackTask
import app.render.PositionTask
import app.render.RenderSession
import app.render.ValueTask
import app.segment.SegmentIndex
import app.support.OffsetPacker
import app.sync.SyncState
import app.tasks.FailureListener
import app.util.MediaUtil
import app.work.PairTask
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.sign

class TrackSeekWrapper : PositionClock, MediaInput, MediaOutput, FailureListener, SinkListener, SegmentIndex {

    // Selects which role this instance plays; the constructors below fix it.
    @JvmField
    val kind: Int

    /**
     * The delegate or state for the current role: a MediaInput, MediaOutput, ChunkTable,
     * RenderSession, DragAxis, SparseLongArray, failure-state holder, or the next bitset bucket
     * (null when none exists).
     */
    @JvmField
    var target: Any? = null

    /**
     * The role's number: the subtracted start position, a chunk time shift, the last presentation
     * time, the packed accumulated pointer offset, one 64-bit bitset word, or the current minimum.
     */
    @JvmField
    var offset: Long = 0L

    constructor(offset: Long, target: Any?, kind: Int) {
        this.kind = kind
        this.offset = offset
        this.target = target
    }

    /**
     * Same as the previous constructor with the parameter order swapped, so callers can pick a
     * distinct overload for the same three values.
     */
    constructor(target: Any?, offset: Long, kind: Int) {
        this.kind = kind
        this.target = target
        this.offset = offset
    }

    constructor(source: LookupHandle?) {
        kind = 7
        // The handle is checked before being stored, so kind 7 never holds a null target.
        Preconditions.checkNotNull(source)
        target = source
    }

    constructor(input: MediaInput, startPosition: Long) {
        kind = 2
        target = input
        // Requiring the input to already be at or past `startPosition` keeps `getPosition()` from
        // going negative at construction.
        Checks.checkArgument(input.getPosition() >= startPosition)
        offset = startPosition
    }

    /**
     * Kind 1 starts an empty bitset word with no chained bucket; any other kind gets a
     * SparseLongArray for `update`, with `offset` left at 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> offset = 0L
            else -> target = SparseLongArray()
        }
    }

    constructor(trigger: RecoveryTrigger, value: Long) {
        kind = 8
        target = trigger
        offset = value
    }

    constructor(session: RenderSession?) {
        kind = 9
        target = session
    }

    constructor(orientation: DragAxis?) {
        kind = 11
        target = orientation
        // Zero raw bits unpack as (0f, 0f), so the drag starts with no accumulated movement.
        offset = 0L
    }

    override fun endTracks() {
        (target as MediaOutput).endTracks()
    }

    override fun onFirstFrameRendered() {
        (target as RenderSession).executor.execute(CallbackTask(this, 5))
    }

    override fun resetPeekPosition() {
        (target as MediaInput).resetPeekPosition()
    }

    override fun advancePeekPosition(length: Int) {
        (target as MediaInput).advancePeekPosition(length)
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun track(id: Int, type: Int): TrackSink {
        return (target as MediaOutput).track(id, type)
    }

    override fun getPlaybackSettings(): PlaybackSettings {
        return PlaybackSettings.DEFAULT
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    /**
     * Passes a SeekTableWrapper built from this instance and the table, given twice, instead of
     * the raw table.
     */
    override fun seekMap(seekTable: SeekTable) {
        (target as MediaOutput).seekMap(SeekTableWrapper(this, seekTable, seekTable))
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        // The segment count is the chunk count; both count methods ignore their time arguments.
        return (target as ChunkTable).length.toLong()
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return (target as ChunkTable).length.toLong()
    }

    override fun onFailure(exception: Exception) {
        // Kind 5 writes `offset` into a ContextHolder's AtomicLong; every other kind assumes a
        // SyncState target.
        when (kind) {
            5 -> {
                val holder = target as ContextHolder
                (holder.latestValue as AtomicLong).set(offset)
            }
            else -> {
                val state = target as SyncState
                (state.latestValue as AtomicLong).set(offset)
            }
        }
    }

    /**
     * Accumulates the pointer movement and, once it passes [touchSlop], returns the
     * movement left over beyond the slop; otherwise returns null.
     */
    fun addPointerChange(change: PointerChange, touchSlop: Float): PointOffset? {
        // Movement since the last event is added to the running total kept in `offset`, so small
        // moves build up across calls.
        val delta = PointOffset.minus(change.position, change.previousPosition)
        val total = PointOffset.plus(offset, delta)
        offset = total
        val orientation = target as DragAxis?
        val distance = if (orientation == null) {
            PointOffset.distance(total)
        } else {
            abs(if (orientation == DragAxis.Horizontal) PointOffset.x(total) else PointOffset.y(total))
        }
        if (distance >= touchSlop) {
            val result: Long
            if (orientation == null) {
                val accumulated = offset
                val length = PointOffset.distance(accumulated)
                // High 32 bits hold x and low 32 bits hold y; dividing by the length gives a unit
                // direction. Example: total (6,8), slop 5 gives direction (0.6,0.8) and result
                // (6,8)-(3,4)=(3,4).
                val unitX = Float.fromBits((accumulated shr 32).toInt()) / length
                val unitY = Float.fromBits((accumulated and 0xffffffffL).toInt()) / length
                val direction = (unitY.toRawBits().toLong() and 0xffffffffL) or (unitX.toRawBits().toLong() shl 32)
                // Remove the slop distance along the drag direction.
                result = PointOffset.minus(offset, PointOffset.times(direction, touchSlop))
            } else {
                val accumulated = offset
                val main = if (orientation == DragAxis.Horizontal) PointOffset.x(accumulated) else PointOffset.y(accumulated)
                // Moves the main component toward zero by the slop and keeps the cross component.
                // Example: x=-12, slop 8 gives -12+8=-4.
                val adjusted = main - sign(main) * touchSlop
                val cross = if (orientation == DragAxis.Horizontal) PointOffset.y(accumulated) else PointOffset.x(accumulated)
                result = if (orientation == DragAxis.Horizontal) {
                    // Packs in (x, y) order, so for a vertical drag the adjusted value goes
                    // second.
                    OffsetPacker.pack(adjusted, cross)
                } else {
                    OffsetPacker.pack(cross, adjusted)
                }
            }
            return PointOffset(result)
        }
        return null
    }

    /** Counts the set bits below [index], continuing into the chained bucket for indices past 64. */
    fun countOnesBefore(index: Int): Int {
        // Example: index 70 with a chained bucket counts every bit of this word, plus
        // `next.countOnesBefore(6)`.
        val next = target as TrackSeekWrapper?
        if (next == null) {
            if (index >= 64) {
                // With no next bucket, indices at or past 64 count only this word's bits.
                return java.lang.Long.bitCount(offset)
            }
            // The mask `(1 shl index) - 1` keeps bits 0 to index-1; index 0 gives an empty mask
            // and a count of 0.
            return java.lang.Long.bitCount(offset and ((1L shl index) - 1L))
        }
        if (index < 64) {
            return java.lang.Long.bitCount(offset and ((1L shl index) - 1L))
        }
        val below = next.countOnesBefore(index - 64)
        return java.lang.Long.bitCount(offset) + below
    }

    fun isSet(index: Int): Boolean {
        // Querying past 64 creates a kind-1 bucket if none exists, so a read can lengthen the
        // chain.
        if (index >= 64) {
            if (target as TrackSeekWrapper? == null) {
                target = TrackSeekWrapper(1)
            }
            return (target as TrackSeekWrapper).isSet(index - 64)
        }
        return (offset and (1L shl index)) != 0L
    }

    /**
     * Clears every word down the chain but keeps the buckets themselves.
     */
    fun reset() {
        offset = 0L
        val next = target as TrackSeekWrapper?
        next?.reset()
    }

    /** Raises the value stored for [key] and keeps [offset] at the minimum over all keys. */
    fun update(key: Int, value: Long) {
        val values = target as SparseLongArray
        // TIME_UNSET marks an absent key, so a new key is always stored; an existing value is only
        // ever raised.
        val current = values.get(key, TIME_UNSET)
        if (current == TIME_UNSET || value > current) {
            values.put(key, value)
            // The minimum is recomputed only for a new key or when the raised value was the
            // minimum. Example: {1:5, 2:9} with offset 5; update(2,12) skips the recompute, then
            // update(1,7) recomputes 7.
            if (current == TIME_UNSET || current == offset) {
                if (values.size() == 0) {
                    throw NoSuchElementException()
                }
                var minimum = Long.MAX_VALUE
                for (index in 0 until values.size()) {
                    minimum = Math.min(minimum, values.valueAt(index))
                }
                offset = minimum
            }
        }
    }

    override fun onVideoSizeChanged(size: FrameSize) {
        (target as RenderSession).executor.execute(PairTask(11, this, size))
    }

    override fun getTimeUs(segmentNum: Long): Long {
        // Chunk start times are shifted back by `offset`; `getSegmentNum` adds it again before
        // searching.
        return (target as ChunkTable).timesUs[segmentNum.toInt()] - offset
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return (target as ChunkTable).durationsUs[segmentNum.toInt()]
    }

    override fun peekFully(buffer: ByteArray, bufferOffset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (target as MediaInput).peekFully(buffer, bufferOffset, length, allowEndOfInput)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        (target as RenderSession).executor.execute(SizeTask(this, width, height, 4))
    }

    override fun onOutputFrameAvailable(presentationTimeUs: Long, redrawn: Boolean) {
        // A zero presentation time marks the session as having reached its start.
        if (presentationTimeUs == 0L) {
            (target as RenderSession).reachedStart = true
        }
        // Stored so `getPositionUs` returns the latest presentation time before the task is
        // posted.
        offset = presentationTimeUs
        (target as RenderSession).executor.execute(PositionTask(this, presentationTimeUs, redrawn, 1))
    }

    override fun getLength(): Long {
        // Length, position and peek position are all reported relative to the start position.
        // Example: input at 1000 with start 400 reports 600.
        return (target as MediaInput).getLength() - offset
    }

    override fun getPosition(): Long {
        return (target as MediaInput).getPosition() - offset
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun peekFully(start: Int, buffer: ByteArray, count: Int) {
        (target as MediaInput).peekFully(start, buffer, count)
    }

    override fun onOutputFrameRateChanged(frameRate: Float) {
        (target as RenderSession).executor.execute(ValueTask(this, frameRate, 1))
    }

    /**
     * Settings are ignored; `getPlaybackSettings` always returns the default.
     */
    override fun setPlaybackSettings(settings: PlaybackSettings) {}

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        // No later segment becomes available, since the available count already equals the full
        // chunk count.
        return TIME_UNSET
    }

    override fun getSegmentUrl(segmentNum: Long): RangeReference {
        val index = segmentNum.toInt()
        val table = target as ChunkTable
        // The reference has a null location and spans the chunk's byte offset and size.
        return RangeReference(null, table.offsets[index], table.sizes[index].toLong())
    }

    override fun skipFully(length: Int, allowEndOfInput: Boolean): Boolean {
        return (target as MediaInput).skipFully(length, allowEndOfInput)
    }

    override fun readFully(buffer: ByteArray, bufferOffset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (target as MediaInput).readFully(buffer, bufferOffset, length, allowEndOfInput)
    }

    override fun read(buffer: ByteArray, bufferOffset: Int, length: Int): Int {
        return (target as MediaInput).read(buffer, bufferOffset, length)
    }

    override fun readFully(buffer: ByteArray, bufferOffset: Int, length: Int) {
        (target as MediaInput).readFully(buffer, bufferOffset, length)
    }

    override fun getPeekPosition(): Long {
        return (target as MediaInput).getPeekPosition() - offset
    }

    override fun toString(): String {
        return when (kind) {
            // Chained buckets print first, joined by "xx", so the highest-index word is leftmost;
            // binary strings drop leading zeros.
            1 -> if (target as TrackSeekWrapper? == null) {
                java.lang.Long.toBinaryString(offset)
            } else {
                (target as TrackSeekWrapper).toString() + "xx" + java.lang.Long.toBinaryString(offset)
            }
            else -> super.toString()
        }
    }

    override fun skipFully(length: Int) {
        (target as MediaInput).skipFully(length)
    }

    override fun getPositionUs(): Long {
        return offset
    }

    override fun peek(start: Int, buffer: ByteArray, count: Int): Int {
        return (target as MediaInput).peek(start, buffer, count)
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        val table = target as ChunkTable
        // Undoes the shift applied by `getTimeUs` so the search runs against the raw `timesUs`
        // values.
        val shiftedTimeUs = timeUs + offset
        return MediaUtil.binarySearchFloor(table.timesUs, shiftedTimeUs, true).toLong()
    }

    override fun skip(length: Int): Int {
        return (target as MediaInput).skip(length)
    }

    private companion object {
        /**
         * The sentinel for an absent key in `update` and for the answer of
         * `getNextSegmentAvailableTimeUs`.
         */
        const val TIME_UNSET = -9223372036854775807L
    }
}
