// Stand-in for CameraX's VideoConfigUtil.resolveVideoMimeInfo (named encoderconfig.EncoderConfigResolver in the tree).
package encoderconfig

import android.media.EncoderProfiles
import android.media.MediaFormat
import recorder.MediaSpec

object EncoderConfigResolver {
    /** The MIME type to encode with and the device profile that matches it (none when the device lists none). */
    class MimeInfo(@JvmField val mimeType: String, @JvmField val profileSpec: EncoderProfiles.VideoProfile?)

    @JvmStatic
    fun resolve(dynamicRange: Any?, spec: MediaSpec, videoCapabilities: Any?): MimeInfo {
        val profile = (videoCapabilities as? EncoderProfiles)?.videoProfiles?.firstOrNull()
        return MimeInfo(profile?.mediaType ?: spec.videoMimeType ?: MediaFormat.MIMETYPE_VIDEO_AVC, profile)
    }
}
