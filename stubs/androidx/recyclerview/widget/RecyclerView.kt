// Stand-in for AndroidX recyclerview's RecyclerView: a view group holding its item animator (field x0).
package androidx.recyclerview.widget

import android.content.Context
import android.view.ViewGroup
import animation.ChangeListener
import animation.PendingChanges

open class RecyclerView(context: Context) : ViewGroup(context) {
    /** The item animator. */
    @JvmField var x0: ChangeListener? = PendingChanges()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) getChildAt(i).layout(0, 0, r - l, b - t)
    }
}
