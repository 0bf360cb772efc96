// Stand-in for CameraX's AudioSettings (named settings.AudioSetup in the tree).
package settings

class AudioSetup(
    @JvmField val audioSource: Int,
    @JvmField val sampleRate: Int,
    @JvmField val channelCount: Int,
    @JvmField val audioFormat: Int,
)
