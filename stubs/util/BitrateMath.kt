// Stand-in for CameraX's AudioConfigUtil.scaleAndClampBitrate (named util.BitrateMath in the tree).
package util

import android.util.Range

object BitrateMath {
    @JvmStatic
    fun scaleBitrate(baseBitrate: Int, actualChannels: Int, baseChannels: Int, actualSampleRate: Int, baseSampleRate: Int, clampRange: Range<Int>): Int {
        val channelRatio = actualChannels.toDouble() / baseChannels
        val sampleRateRatio = actualSampleRate.toDouble() / baseSampleRate
        val scaled = (baseBitrate * channelRatio * sampleRateRatio).toInt()
        return clampRange.clamp(scaled)
    }
}
