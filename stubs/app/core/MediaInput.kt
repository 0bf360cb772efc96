// Stand-in for Media3's ExtractorInput (named app.core.MediaInput in the tree); extends the peek calls of extractor.AudioPlayerConfig with the read and position calls.
package app.core

import extractor.AudioPlayerConfig

interface MediaInput : AudioPlayerConfig {
    fun read(buffer: ByteArray, bufferOffset: Int, length: Int): Int
    fun readFully(buffer: ByteArray, bufferOffset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun readFully(buffer: ByteArray, bufferOffset: Int, length: Int)
    fun skip(length: Int): Int
    fun skipFully(length: Int, allowEndOfInput: Boolean): Boolean
    fun skipFully(length: Int)
    /** Peeks up to count bytes into buffer at start; returns the count peeked, or -1 at the end of input. */
    fun peek(start: Int, buffer: ByteArray, count: Int): Int
    fun peekFully(buffer: ByteArray, bufferOffset: Int, length: Int, allowEndOfInput: Boolean): Boolean
    fun getPeekPosition(): Long
    fun getPosition(): Long
    fun getLength(): Long
}
