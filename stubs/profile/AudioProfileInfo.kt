// Stand-in for CameraX's EncoderProfilesProxy.AudioProfileProxy (named profile.AudioProfileInfo in the tree).
package profile

class AudioProfileInfo(
    @JvmField val codec: Int,
    @JvmField val mediaType: String,
    @JvmField val bitrate: Int,
    @JvmField val sampleRate: Int,
    @JvmField val channels: Int,
    @JvmField val profile: Int,
)
