// Stand-in for Media3's PlaybackParameters (named app.media.PlaybackSettings in the tree): playback speed and pitch.
package app.media

data class PlaybackSettings(val speed: Float, val pitch: Float) {
    companion object {
        @JvmField
        val DEFAULT = PlaybackSettings(1f, 1f)
    }
}
