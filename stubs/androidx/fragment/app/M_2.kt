// Stand-in for the fragment manager's menu provider (obfuscated androidx.fragment.app.M_2): a = the fragment manager,
// whose t() refreshes the options menu.
package androidx.fragment.app

class M_2(@JvmField val a: MenuHost) {
    fun interface MenuHost {
        fun t()
    }
}
