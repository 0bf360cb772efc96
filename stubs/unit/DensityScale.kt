// Stand-in for Compose's Density (unit.DensityScale): pixels per dp and the font scale.
package unit

interface DensityScale {
    val density: Float
    val fontScale: Float
}
