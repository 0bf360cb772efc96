// Stand-in for AndroidX appcompat's TintInfo (named tintstate.TintState in the tree): a tint list and mode, each with a set flag.
package tintstate

import android.content.res.ColorStateList
import android.graphics.PorterDuff

class TintState {
    @JvmField var tintList: ColorStateList? = null
    @JvmField var hasTintList: Boolean = false
    @JvmField var tintMode: PorterDuff.Mode? = null
    @JvmField var hasTintMode: Boolean = false
}
