// Stand-in for Glide's DefaultImageHeaderParser.Reader (named header.HeaderReader in the tree).
package header

interface HeaderReader {
    fun readUInt16(): Int
    fun readUInt8(): Short
    fun read(length: Int, buffer: ByteArray): Int
    fun skip(p: Long): Long
}
