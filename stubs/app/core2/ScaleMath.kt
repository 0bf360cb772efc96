// Stand-in for Coil's DecodeUtils.computeSizeMultiplier (named app.core2.ScaleMath in the tree).
package app.core2

import app.size.Edge

object ScaleMath {
    @JvmStatic
    fun scaleFactor(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Edge): Double {
        val widthPercent = dstWidth / srcWidth.toDouble()
        val heightPercent = dstHeight / srcHeight.toDouble()
        return if (scale == Edge.MIN) maxOf(widthPercent, heightPercent) else minOf(widthPercent, heightPercent)
    }
}
