// Stand-in for AndroidX appcompat's TintTypedArray (named styled.StyledAttributes in the tree): a TypedArray wrapper.
package styled

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet

class StyledAttributes(@JvmField val array: TypedArray) {
    fun getColorStateList(index: Int): ColorStateList? = array.getColorStateList(index)

    fun recycle() = array.recycle()

    companion object {
        @JvmStatic
        fun obtain(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int) =
            StyledAttributes(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0))
    }
}
