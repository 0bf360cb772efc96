// Stand-in for the audio switch library's AudioDevice (obfuscated wd.i_2): a named audio output.
package wd

open class i_2(@JvmField val a: String) {
    override fun toString(): String = a
}
