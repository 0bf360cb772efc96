// Stand-in for Firebase Analytics' measurement owner (obfuscated oa.g0_2): H = its log; j checks a component is set.
package oa

open class g0_2(@JvmField val H: Log) {
    open class Log {
        @JvmField val H = Channel("W")
    }

    class Channel(private val level: String) {
        fun b(value: Any?, message: String) {
            android.util.Log.w("FA", "$message: $value")
        }
    }

    companion object {
        @JvmStatic
        fun j(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}
