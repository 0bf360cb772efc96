// Stand-in for Media3's StartOffsetExtractorOutput seek map (named app.core.SeekTableWrapper in the tree): forwards to the wrapped map and shifts byte positions by the owner's start offset (what the owner's getPositionUs reports).
package app.core

import app.clock.PositionClock

class SeekTableWrapper(private val owner: PositionClock, private val delegate: SeekTable, private val seekMap: SeekTable) : SeekTable {
    override fun isSeekable(): Boolean = delegate.isSeekable()
    override fun getDurationUs(): Long = delegate.getDurationUs()
    override fun getSeekPosition(timeUs: Long): Long = seekMap.getSeekPosition(timeUs) + owner.getPositionUs()
}
