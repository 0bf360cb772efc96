// Stand-in for AndroidX appcompat's ActionMenuPresenter (obfuscated androidx.appcompat.widget.c_2): the presenter of a menu view, its menu i and callback w.
package androidx.appcompat.widget

import menu.MenuBuilder
import menu.MenuPresenterCallback

class c_2 {
    @JvmField var i: MenuBuilder? = null
    @JvmField var w: MenuPresenterCallback? = null
    @JvmField var overflowShowing: Boolean = false

    /** isOverflowMenuShowing. */
    fun g(): Boolean = overflowShowing
}
