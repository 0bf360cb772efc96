// Stand-in for AndroidX appcompat's AppCompatDrawableManager and its ResourceManagerInternal (named tint.DrawableManager in the tree).
package tint

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.SparseArray
import tintstate.TintState

class DrawableManager private constructor() {
    val resourceManager = ResourceManager()

    /** Tint lists by resource id, loaded from color resources and cached. */
    class ResourceManager {
        private val cache = SparseArray<ColorStateList?>()

        fun getTintList(context: Context, resId: Int): ColorStateList? {
            if (cache.indexOfKey(resId) >= 0) return cache.get(resId)
            val list = try {
                if (context.resources.getResourceTypeName(resId) == "color") context.getColorStateList(resId) else null
            } catch (e: Exception) {
                null
            }
            cache.put(resId, list)
            return list
        }
    }

    companion object {
        private val INSTANCE by lazy { DrawableManager() }

        @JvmStatic fun get(): DrawableManager = INSTANCE

        @JvmStatic
        fun tintDrawable(drawable: Drawable, tint: TintState, state: IntArray) {
            if (!tint.hasTintList && !tint.hasTintMode) {
                drawable.clearColorFilter()
                return
            }
            val list = if (tint.hasTintList) tint.tintList else null
            val mode = (if (tint.hasTintMode) tint.tintMode else null) ?: PorterDuff.Mode.SRC_IN
            if (list == null) {
                drawable.clearColorFilter()
            } else {
                drawable.mutate().colorFilter = PorterDuffColorFilter(list.getColorForState(state, Color.TRANSPARENT), mode)
            }
        }
    }
}
