// Stand-in for a window-callback wrapper library class: forwards every call to the wrapped callback and carries the window's listeners holder.
package windowproxy

import android.view.Window
import com.google.firebase.messaging.v_2
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class WinProxyEntry(delegate: Window.Callback) : Window.Callback by delegate {
    @JvmField val listeners = v_2(5)

    companion object {
        @JvmField val lock = Any()
        @JvmField val windowCallbacks = WeakHashMap<Window, WeakReference<WinProxyEntry>>()
    }
}
