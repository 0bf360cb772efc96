// Stand-in for Media3's dispatcher lambda (obfuscated t3.m_2): kind 8 reports an audio sink error to the dispatcher's listener.
package t3

class m_2(@JvmField val a: N3.I_2, @JvmField val b: Any?, @JvmField val c: Int) : Runnable {
    override fun run() {
        val listener = a.b
        if (c == 8 && listener is java.util.function.Consumer<*>) {
            @Suppress("UNCHECKED_CAST")
            (listener as java.util.function.Consumer<Any?>).accept(b)
        }
    }
}
