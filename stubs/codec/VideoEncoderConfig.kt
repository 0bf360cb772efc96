// Stand-in for CameraX's VideoEncoderConfig (named codec.VideoEncoderConfig in the tree).
package codec

import android.util.Size

class VideoEncoderConfig(
    @JvmField val mimeType: String,
    @JvmField val profile: Int,
    @JvmField val inputTimebase: Any?,
    @JvmField val resolution: Size,
    @JvmField val colorFormat: Int,
    @JvmField val dataSpace: DataSpace,
    @JvmField val frameRate: Int,
    @JvmField val captureFrameRate: Int,
    @JvmField val iFrameInterval: Int,
    @JvmField val bitrate: Int,
)
