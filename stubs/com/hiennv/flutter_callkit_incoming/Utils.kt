// Stand-in for flutter_callkit_incoming's Utils (Companion.a reads a weakly held object).
package com.hiennv.flutter_callkit_incoming

import java.lang.ref.WeakReference

class Utils {
    companion object {
        /** The object [ref] still holds, or null once it was collected. */
        fun a(ref: WeakReference<*>): Any? = ref.get()
    }
}
