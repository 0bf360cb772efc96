// Stand-in for CameraX's SurfaceRequest (named core.SurfaceRequestHandle in the tree): the size, range and rate a surface is asked for.
package core

import android.util.Range
import android.util.Size

class SurfaceRequestHandle(@JvmField val resolution: Size, @JvmField val dynamicRange: Any?, @JvmField val frameRate: Range<Int>?) {
    @Volatile @JvmField var surface: Any? = null

    fun isServiced(): Boolean = surface != null
}
