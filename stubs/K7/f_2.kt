// Stand-in for Glide's DirectResourceLoader.ResourceOpener (obfuscated K7.f_2): a = data class, b = open
// a resource, c = close what b opened.
package K7

import android.content.res.Resources

interface f_2 {
    fun a(): Class<*>
    fun b(resourceId: Int, theme: Resources.Theme?, resources: Resources): Any
    fun c(data: Any)
}
