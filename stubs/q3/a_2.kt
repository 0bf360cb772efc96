// Stand-in for a Media3 effect shader program (obfuscated q3.a_2): d = its error listener.
package q3

import androidx.media3.common.VideoFrameProcessor

class a_2(@JvmField val d: VideoFrameProcessor.ErrorListener)
