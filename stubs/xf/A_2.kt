// Stand-in for okio's Path (obfuscated xf.A_2): wraps the real okio path.
package xf

class A_2(@JvmField val path: okio.Path) {
    override fun equals(other: Any?) = other is A_2 && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = path.toString()
}
