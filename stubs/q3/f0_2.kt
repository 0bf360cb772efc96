// Stand-in for a Media3 effect final shader wrapper (obfuscated q3.f0_2): d = its error listener.
package q3

import androidx.media3.common.VideoFrameProcessor

class f0_2(@JvmField val d: VideoFrameProcessor.ErrorListener)
