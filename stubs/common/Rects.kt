// Stand-in for CameraX's TransformUtils rect helpers (named common.Rects in the tree).
package common

import android.graphics.Rect
import android.util.Size

object Rects {
    @JvmStatic
    fun toSize(rect: Rect): Size = Size(rect.width(), rect.height())
}
