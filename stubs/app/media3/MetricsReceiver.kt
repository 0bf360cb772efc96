// Stand-in for the receiver of a window's size and density (named app.media3.MetricsReceiver in the tree).
package app.media3

interface MetricsReceiver : ui.MetricsListener {
    fun onMetrics(width: Float, height: Float, density: Float)
}
