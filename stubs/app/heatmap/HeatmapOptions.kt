// Stand-in for Maps utils' HeatmapTileProvider (named app.heatmap.HeatmapProvider) and its builder's settings (app.heatmap.HeatmapOptions).
package app.heatmap

import android.graphics.Color
import app.gradient.HeatmapGradient

class HeatmapOptions {
    @JvmField var weightedData: ArrayList<*>? = null
    @JvmField var radius: Int = 0
    @JvmField var gradient: HeatmapGradient? = null
    @JvmField var opacity: Double = 0.0
    @JvmField var maxIntensity: Double = 0.0
}

object HeatmapProvider {
    /** Green from 20 % of the maximum intensity, red at the maximum. */
    @JvmField
    val DEFAULT_GRADIENT = HeatmapGradient(intArrayOf(Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)), floatArrayOf(0.2f, 1.0f))
}
