// Stand-in for Media3's Loader.LoadErrorAction (obfuscated L3.i_2): type, retry delay and whether the
// error count resets. a() = whether the load is retried (types 0 and 1).
package L3

class i_2(@JvmField val b: Int, @JvmField val c: Long, @JvmField val d: Boolean) {
    fun a(): Boolean = b == 0 || b == 1
}
