// Stand-in for a Media3 effect frame-release stage (obfuscated q3.D_2): h = the consumer whose k releases a frame.
package q3

class D_2(@JvmField val h: Consumer) {
    fun interface Consumer {
        fun k(frame: Any?)
    }
}
