// Stand-in for Media3's video sink and its listener events (named app.playback.PlaybackListener and VideoSize) as the player's adapter receives them.
package app.playback

class VideoSize(@JvmField val width: Int, @JvmField val height: Int)

interface PlaybackListener {
    fun onVideoSizeChanged(size: VideoSize)

    fun flushPending()

    fun postRefresh()

    fun setAlpha(alpha: Float)

    fun setPosition(speedMultiplier: Long, b: Boolean)

    fun onSizeChanged(width: Int, height: Int)
}
