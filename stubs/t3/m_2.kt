// Stand-in for Media3's dispatcher lambda (obfuscated t3.m_2): kind 8 reports an audio sink error to the dispatcher's listener.
package t3

class m_2(@JvmField val a: N3.I_2, @JvmField val b: Any?, @JvmField val c: Int) : Runnable {
    override fun run() {
        if (c == 8) a.e?.accept(b)
    }
}
