/*
 * Steps a small counter and attaches a WinProxyEntry wrapper to a window's callback. getListeners
 * looks the window up in WinProxyEntry.windowCallbacks under WinProxyEntry.lock, so two threads
 * cannot both wrap one window and nest one proxy inside another. It then returns the wrapper's
 * listeners.
 */
package app.core2

import android.view.Window
import com.google.firebase.messaging.v_2
import windowproxy.WinProxyEntry
import java.lang.ref.WeakReference

abstract class WindowListeners {
    companion object {
        /**
         * Values 0 to 13 map to the next integer; 14 and any other value map to 0. Example: 13
         * gives 14, then 14 gives 0.
         */
        @JvmStatic
        fun nextValue(i: Int): Int {
            when (i) {
                0 -> return 1
                1 -> return 2
                2 -> return 3
                3 -> return 4
                4 -> return 5
                5 -> return 6
                6 -> return 7
                7 -> return 8
                8 -> return 9
                9 -> return 10
                10 -> return 11
                11 -> return 12
                12 -> return 13
                13 -> return 14
                else -> return 0
            }
        }

        @JvmStatic
        fun getListeners(window: Window): v_2 {
            synchronized(WinProxyEntry.lock) {
                val weakHashMap = WinProxyEntry.windowCallbacks
                val reference = weakHashMap.get(window) as WeakReference<WinProxyEntry>?
                val winProxy = reference?.get()
                // An absent entry and a collected proxy both lead to a new wrap. The map reaches
                // the proxy only through a WeakReference, while window.callback holds it strongly.
                if (winProxy == null) {
                    val callback = window.callback
                    // Without a callback there is nothing to wrap, so no proxy is stored
                    if (callback == null) {
                        return v_2(5)
                    }
                    val newCallback = WinProxyEntry(callback)
                    window.callback = newCallback
                    weakHashMap.put(window, WeakReference(newCallback))
                    return newCallback.listeners
                }
                return winProxy.listeners
            }
        }
    }
}
