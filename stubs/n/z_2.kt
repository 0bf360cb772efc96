// Stand-in for AndroidX appcompat's AppCompatDelegateImpl (obfuscated n.z_2): Z = the window, s = closes a panel's menu.
package n

import android.view.Window

open class z_2(@JvmField val Z: Window) {
    open fun s(menu: q.l_2) {
        menu.close(true)
    }
}
