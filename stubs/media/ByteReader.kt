// Stand-in for the media library's parsable byte array (named media.ByteReader in the tree): a byte buffer read from position up to limit.
package media

class ByteReader {
    @JvmField var data: ByteArray = ByteArray(0)
    @JvmField var position: Int = 0
    private var limit: Int = 0

    fun bytesLeft(): Int = limit - position

    /** Rewinds to 0 with [limit] readable bytes, growing the array when it is too small. */
    fun reset(limit: Int) {
        if (data.size < limit) data = ByteArray(limit)
        position = 0
        this.limit = limit
    }
}
