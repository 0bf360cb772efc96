// Stand-in for Compose's Density (named units.ScreenDensity in the tree): pixels per dp and the font scale.
package units

class ScreenDensity(private val density: Float, private val fontScale: Float) {
    fun getDensity(): Float = density
    fun getFontScale(): Float = fontScale
}
