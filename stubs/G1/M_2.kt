// Stand-in for Compose's text layout queries (obfuscated G1.M_2): e = line of an offset, h = line start,
// d = line end, i = paragraph direction and a = bidi run direction at an offset.
package G1

interface M_2 {
    fun e(offset: Int): Int
    fun h(line: Int): Int
    fun d(line: Int, visibleEnd: Boolean): Int
    fun i(offset: Int): Int
    fun a(offset: Int): Int
}
