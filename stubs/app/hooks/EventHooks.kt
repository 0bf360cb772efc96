// Stand-in for a library's view-event callbacks (named app.hooks.EventHooks): page, level and scale changes.
package app.hooks

interface EventHooks {
    fun onPageSelected(position: Int)

    fun onLevelChanged(level: Int)

    fun onScaleChanged(index: Int, scale: Float)
}
