// Stand-in for Compose's Rect (named app.geometry.Bounds in the tree): four float edges.
package app.geometry

data class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)
