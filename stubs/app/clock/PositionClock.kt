// Stand-in for Media3's MediaClock (named app.clock.PositionClock in the tree).
package app.clock

import app.media.PlaybackSettings

interface PositionClock {
    fun getPositionUs(): Long
    fun getPlaybackSettings(): PlaybackSettings
    fun setPlaybackSettings(settings: PlaybackSettings)
}
