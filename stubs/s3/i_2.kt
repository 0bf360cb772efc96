// Stand-in for Media3's MediaMetricsListener (obfuscated s3.i_2): d = the platform playback session it reports to.
package s3

import android.media.metrics.PlaybackSession

class i_2(@JvmField val d: PlaybackSession)
