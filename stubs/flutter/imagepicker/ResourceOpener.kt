// Stand-in for Glide's DirectResourceLoader.ResourceOpener (named flutter.imagepicker.ResourceOpener in the tree).
package flutter.imagepicker

import android.content.res.Resources

interface ResourceOpener {
    fun getDataClass(): Class<*>

    fun open(resourceId: Int, theme: Resources.Theme?, resources: Resources): Any

    fun close(data: Any?)
}
