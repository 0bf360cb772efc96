// Stand-in for Compose's AndroidComposeView: the view hosting a composition (nothing is drawn here).
// C maps a packed screen position to a packed position in the view; G lays the content out again.
package androidx.compose.ui.platform

import android.content.Context
import android.view.ViewGroup

open class AndroidComposeView(context: Context) : ViewGroup(context) {
    fun C(positionOnScreen: Long): Long {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val x = Float.fromBits((positionOnScreen shr 32).toInt()) - location[0]
        val y = Float.fromBits((positionOnScreen and 0xFFFFFFFFL).toInt()) - location[1]
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    fun G() {
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
