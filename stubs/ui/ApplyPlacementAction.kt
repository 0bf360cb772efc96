// Stand-in for a view matcher (named ui.ApplyPlacementAction in the tree): whether a view is the one looked for.
package ui

import android.view.View

fun interface ApplyPlacementAction {
    fun matches(view: View): Boolean
}
