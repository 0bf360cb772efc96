// Stand-in for Media3's Id3Decoder.FramePredicate (named id3.TagFrameFilter in the tree): which frames to decode.
package id3

fun interface TagFrameFilter {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
