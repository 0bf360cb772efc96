// Stand-in for CameraX's VideoEncoderConfig.Builder (named config.EncoderConfigBuilder in the tree; kind is the builder's variant).
package config

import android.util.Size
import codec.DataSpace
import codec.VideoEncoderConfig

class EncoderConfigBuilder(@Suppress("UNUSED_PARAMETER") kind: Int) {
    var mimeType: String? = null
    var profile: Int = -1
    var inputTimebase: Any? = null
    var resolution: Size? = null
    var colorFormat: Int = 0
    var dataSpace: DataSpace = DataSpace.DEFAULT
    var frameRate: Int = 0
    var captureFrameRate: Int = 0
    var iFrameInterval: Int = 1
    var bitrate: Int = 0

    fun build() = VideoEncoderConfig(
        checkNotNull(mimeType) { "Missing required properties: mimeType" }, profile, inputTimebase,
        checkNotNull(resolution) { "Missing required properties: resolution" }, colorFormat, dataSpace, frameRate,
        captureFrameRate, iFrameInterval, bitrate,
    )
}
