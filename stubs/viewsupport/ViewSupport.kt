// Stand-in for AndroidX core's ViewCompat.saveAttributeDataForStyleable (named viewsupport.ViewSupport in the tree).
package viewsupport

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View

object ViewSupport {
    @JvmStatic
    fun saveAttributeData(view: View, context: Context, styleable: IntArray, attrs: AttributeSet?, array: TypedArray, defStyleAttr: Int) {
        if (Build.VERSION.SDK_INT >= 29) view.saveAttributeDataForStyleable(context, styleable, attrs, array, defStyleAttr, 0)
    }
}
