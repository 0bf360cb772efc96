// Stand-in for Media3's ExtractorInput (named extractor.AudioPlayerConfig in the tree): the peek calls of an extractor's input.
package extractor

interface AudioPlayerConfig {
    /** Peeks length bytes into target at offset; throws EOFException when the input ends first. */
    fun peekFully(offset: Int, target: ByteArray, length: Int)
    fun advancePeekPosition(length: Int)
    fun resetPeekPosition()
}
