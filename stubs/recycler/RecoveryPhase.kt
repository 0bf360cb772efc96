// Stand-in for RecyclerView's ViewBoundsCheck.Callback (named recycler.RecoveryPhase in the tree): the parent's and children's edges.
package recycler

import android.view.View

interface RecoveryPhase {
    fun childAt(index: Int): View
    fun parentStart(): Int
    fun parentEnd(): Int
    fun childStart(view: View): Int
    fun childEnd(view: View): Int
}
