// Stand-in for a Media3 effect frame consumer (obfuscated q3.a0_2): e = its error listener.
package q3

import androidx.media3.common.VideoFrameProcessor

class a0_2(@JvmField val e: VideoFrameProcessor.ErrorListener)
