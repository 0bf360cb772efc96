// Stand-in for AndroidX appcompat's ActionMenuView: the menu strip, its presenter n0, item-click listener u0 and menu callback p0.
package androidx.appcompat.widget

import android.content.Context
import android.widget.LinearLayout

class ActionMenuView(context: Context) : LinearLayout(context) {
    @JvmField var n0: c_2? = null
    @JvmField var u0: r.j_2? = null
    @JvmField var p0: q.j_2? = null
}
