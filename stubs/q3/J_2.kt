// Stand-in for Media3's DefaultVideoFrameProcessor (obfuscated q3.J_2): j = its listener.
package q3

import androidx.media3.common.VideoFrameProcessor

class J_2(@JvmField val j: VideoFrameProcessor.Listener)
