// Stand-in for CameraX's VideoEncoderConfigDefaultResolver (named encoderconfig.DefaultConfigSupplier in the tree).
package encoderconfig

import android.media.MediaCodecInfo
import android.util.Range
import android.util.Size
import codec.DataSpace
import codec.VideoEncoderConfig
import java.util.function.Supplier

class DefaultConfigSupplier(
    private val mimeType: String, private val timebase: Any?, private val videoSpec: Any?, private val resolution: Size,
    private val dynamicRange: Any?, private val frameRate: Range<Int>?,
) : Supplier<Any> {
    override fun get(): Any {
        val fps = frameRate?.upper ?: 30
        // 14 Mbps at 1080p30, scaled by area and rate.
        val bitrate = (14_000_000L * resolution.width * resolution.height * fps / (1920L * 1080 * 30)).toInt()
        return VideoEncoderConfig(mimeType, -1, timebase, resolution, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
            DataSpace.DEFAULT, fps, fps, 1, bitrate)
    }
}
