// Stand-in for Glide's DrawableDecoderCompat (named app.core2.DrawableLoader): a drawable resource of the target context, in the given theme.
package app.core2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

object DrawableLoader {
    @JvmStatic
    fun load(ourContext: Context?, targetContext: Context?, id: Int, theme: Resources.Theme?): Drawable =
        (targetContext ?: ourContext)!!.resources.getDrawable(id, theme ?: (targetContext ?: ourContext)!!.theme)
}
