// Stand-in for Compose's LayoutCoordinates (obfuscated c1.c_2): I = local to window, g = window to local
// (positions packed as Offsets).
package c1

interface c_2 {
    fun I(local: Long): Long
    fun g(window: Long): Long
}
