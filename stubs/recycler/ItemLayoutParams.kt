// Stand-in for RecyclerView.LayoutParams (named recycler.ItemLayoutParams in the tree): margins plus the item decorations' insets.
package recycler

import android.graphics.Rect
import android.view.ViewGroup

open class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField val decorInsets = Rect()
}
