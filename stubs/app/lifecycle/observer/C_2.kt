// Stand-in for AndroidX core's WindowInsetsControllerCompat API 30 impl (obfuscated app.lifecycle.observer.C_2): made for a view, i = the view.
package app.lifecycle.observer

import android.view.View

class C_2(@JvmField val a: View, @JvmField val b: Int) {
    @JvmField var i: View? = null
}
