// Stand-in for CameraX's AudioEncoderConfig.Builder (named encoder.EncoderConfigBuilder in the tree; kind is the builder's variant).
package encoder

class EncoderConfigBuilder(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    var mimeType: String? = null
    var profile: Int = -1
    var inputTimebase: Any? = null
    var bitrate: Int = 0
    var sampleRate: Int = 0
    var audioFormat: Int = 0
    var channelCount: Int = 0

    fun build() = AudioEncoderConfig(
        checkNotNull(mimeType) { "Missing required properties: mimeType" }, profile,
        checkNotNull(inputTimebase) { "Missing required properties: inputTimebase" }, bitrate, sampleRate, audioFormat, channelCount,
    )
}

class AudioEncoderConfig(
    @JvmField val mimeType: String,
    @JvmField val profile: Int,
    @JvmField val inputTimebase: Any,
    @JvmField val bitrate: Int,
    @JvmField val sampleRate: Int,
    @JvmField val audioFormat: Int,
    @JvmField val channelCount: Int,
)
