// Stand-in for AndroidX appcompat's Toolbar: its menu view d, menu host A0, menu-item listener C0 and menu callback I0.
package androidx.appcompat.widget

import android.content.Context
import android.view.ViewGroup
import app.lifecycle.observer.BridgeErrors
import menu.MenuBuilderCallback

class Toolbar(context: Context) : ViewGroup(context) {
    @JvmField val d = ActionMenuView(context)
    @JvmField val A0 = BridgeErrors(Runnable { invalidate() })
    @JvmField var C0: r.w0? = null
    @JvmField var I0: MenuBuilderCallback? = null

    init {
        addView(d)
    }

    /** isOverflowMenuShowing. */
    fun o(): Boolean = d.n0?.g() == true

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        d.layout(0, 0, r - l, b - t)
    }
}
