// Stand-in for CameraX's VideoEncoderConfigVideoProfileResolver (named encodersuppliers.ProfileConfigSupplier in the tree).
package encodersuppliers

import android.media.EncoderProfiles
import android.media.MediaCodecInfo
import android.util.Range
import android.util.Size
import codec.DataSpace
import codec.VideoEncoderConfig
import java.util.function.Supplier

class ProfileConfigSupplier(
    private val mimeType: String, private val timebase: Any?, private val videoSpec: Any?, private val resolution: Size,
    private val profileSpec: EncoderProfiles.VideoProfile, private val dynamicRange: Any?, private val frameRate: Range<Int>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Supplier<Any> {
    override fun get(): Any {
        val fps = frameRate?.upper ?: profileSpec.frameRate
        // The profile's bitrate, scaled by area and rate.
        val bitrate = (profileSpec.bitrate.toLong() * resolution.width * resolution.height * fps /
            (profileSpec.width.toLong() * profileSpec.height * profileSpec.frameRate)).toInt()
        return VideoEncoderConfig(mimeType, profileSpec.profile, timebase, resolution,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, DataSpace.DEFAULT, fps, fps, 1, bitrate)
    }
}
