// Stand-in for Media3's VideoSize (named app.media.FrameSize in the tree).
package app.media

data class FrameSize(val width: Int, val height: Int)
