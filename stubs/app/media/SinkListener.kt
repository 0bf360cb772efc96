// Stand-in for Media3's video sink / frame processor listener (named app.media.SinkListener in the tree).
package app.media

interface SinkListener {
    fun onFirstFrameRendered()
    fun onVideoSizeChanged(size: FrameSize)
    fun onOutputSizeChanged(width: Int, height: Int)
    fun onOutputFrameAvailable(presentationTimeUs: Long, redrawn: Boolean)
    fun onOutputFrameRateChanged(frameRate: Float)
}
