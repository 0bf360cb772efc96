// Stand-in for the panel scaffold's layout lambda (named layouts.PanelLayoutLambda in the tree): sheet offset, screen and bottom arrangement, kind 5 = the panel layout.
package layouts

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.e_2

class PanelLayoutLambda(@JvmField val sheetOffset: I_2, @JvmField val screen: Any?, @JvmField val bottom: e_2, @JvmField val kind: Int)
