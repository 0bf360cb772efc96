// Stand-in for RecyclerView.LayoutManager (named recycler.MediaMuxer in the tree): size, padding and children of the view it lays out.
package recycler

import android.view.View
import android.view.ViewGroup

open class MediaMuxer(@JvmField var host: ViewGroup?) {
    val width: Int get() = host?.width ?: 0

    fun getPaddingLeft(): Int = host?.paddingLeft ?: 0

    fun getPaddingRight(): Int = host?.paddingRight ?: 0

    fun getChildAt(index: Int): View = host!!.getChildAt(index)
}
