// Stand-in for an obfuscated Firebase Sessions helper (r5.t_2): g(context) gives the context-bound value it provides, here the app context.
package r5

import android.content.Context

object t_2 {
    @JvmStatic
    fun g(context: Context): Any = context.applicationContext
}
