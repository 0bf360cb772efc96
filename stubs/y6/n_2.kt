// Stand-in for Coil's SystemCallbacks (obfuscated y6.n_2): a weak reference to its image loader.
package y6

import java.lang.ref.WeakReference

class n_2(loader: Any) {
    @JvmField val a = WeakReference(loader)
}
