// Stand-in for AndroidX window's Bounds (obfuscated h5.b_2).
package h5

import android.graphics.Rect

class b_2(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    /** toRect. */
    fun a(): Rect = Rect(left, top, right, bottom)
}
