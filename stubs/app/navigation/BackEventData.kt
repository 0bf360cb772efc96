// Stand-in for AndroidX activity's BackEventCompat (named app.navigation.BackEventData in the tree): one step of a back gesture.
package app.navigation

class BackEventData(
    val swipeEdge: Int,
    val progress: Float,
    val touchX: Float,
    val touchY: Float,
    val frameTimeMillis: Long,
)
