// Stand-in for Maps utils' heatmap Gradient (named app.gradient.HeatmapGradient): colours and where each starts, 0 to 1.
package app.gradient

class HeatmapGradient(@JvmField val colors: IntArray, @JvmField val startPoints: FloatArray) {
    init {
        require(colors.size == startPoints.size) { "colors and startPoints should be same length" }
        require(colors.isNotEmpty()) { "No colors have been defined" }
    }
}
