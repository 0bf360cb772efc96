// Stand-in for AndroidX core's IconCompat (wraps a framework Icon).
package androidx.core.graphics.drawable

import android.graphics.Bitmap
import android.graphics.drawable.Icon

class IconCompat(@JvmField val icon: Icon) {
    companion object {
        /** createWithBitmap. */
        @JvmStatic
        fun f(bitmap: Bitmap): IconCompat = IconCompat(Icon.createWithBitmap(bitmap))
    }
}
