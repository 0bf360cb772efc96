// Stand-in for Media3's MpegAudioUtil (named extractor.FrameHeaders in the tree): the size of an MPEG audio frame from its header.
package extractor

object FrameHeaders {
    private val SAMPLING_RATE_V1 = intArrayOf(44100, 48000, 32000)
    private val BITRATE_V1_L1 = intArrayOf(32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000)
    private val BITRATE_V2_L1 = intArrayOf(32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000)
    private val BITRATE_V1_L2 = intArrayOf(32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000)
    private val BITRATE_V1_L3 = intArrayOf(32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000)
    private val BITRATE_V2 = intArrayOf(8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000)

    /** The frame size in bytes, or -1 when the header is not a valid MPEG audio header. */
    @JvmStatic
    fun frameSize(header: Int): Int {
        if (header and -0x200000 != -0x200000) return -1
        val version = (header ushr 19) and 3
        val layer = (header ushr 17) and 3
        val bitrateIndex = (header ushr 12) and 15
        val rateIndex = (header ushr 10) and 3
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) return -1
        var samplingRate = SAMPLING_RATE_V1[rateIndex]
        if (version == 2) samplingRate /= 2 else if (version == 0) samplingRate /= 4
        val padding = (header ushr 9) and 1
        if (layer == 3) {
            val bitrate = if (version == 3) BITRATE_V1_L1[bitrateIndex - 1] else BITRATE_V2_L1[bitrateIndex - 1]
            return (12 * bitrate / samplingRate + padding) * 4
        }
        val bitrate = if (version == 3) {
            if (layer == 2) BITRATE_V1_L2[bitrateIndex - 1] else BITRATE_V1_L3[bitrateIndex - 1]
        } else {
            BITRATE_V2[bitrateIndex - 1]
        }
        if (version == 3) return 144 * bitrate / samplingRate + padding
        return (if (layer == 1) 72 else 144) * bitrate / samplingRate + padding
    }
}
