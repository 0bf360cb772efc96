// Stand-in for Compose's AnnotatedString.Range (obfuscated G1.t_2): item a from b (inclusive) to c (exclusive).
package G1

data class t_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int)
