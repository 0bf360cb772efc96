// Stand-in for Media3's SeekMap (named app.core.SeekTable in the tree): whether a stream seeks, its duration, and the byte position to read from for a time.
package app.core

interface SeekTable {
    fun isSeekable(): Boolean
    fun getDurationUs(): Long
    fun getSeekPosition(timeUs: Long): Long
}
