// Stand-in for Media3's AudioRendererEventListener.EventDispatcher (obfuscated N3.I_2): a = the handler, b = the listener.
package N3

import android.os.Handler

open class I_2(@JvmField val a: Handler?, @JvmField val b: Any?)
