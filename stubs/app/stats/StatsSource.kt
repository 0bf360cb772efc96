// Stand-in for Maps utils' HeatmapTileProvider.Builder setters (named app.stats.StatsSource): the weighted points and how they are drawn.
package app.stats

import app.gradient.HeatmapGradient

interface StatsSource {
    fun setInputPoints(weightedData: ArrayList<*>)

    fun setGradient(gradient: HeatmapGradient)

    /** maxIntensity. */
    fun setScale(scale: Double)

    fun setOpacity(alpha: Double)

    fun setRadius(radius: Int)
}
