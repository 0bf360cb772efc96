// Stand-in for the tracker's view-tree listeners (named trackingstate.ViewListeners in the tree).
package trackingstate

import android.view.ViewTreeObserver

class ViewListeners(@JvmField val drawListener: ViewTreeObserver.OnDrawListener?, @JvmField val layoutListener: ViewTreeObserver.OnGlobalLayoutListener?)
