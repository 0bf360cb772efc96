// Stand-in for Compose's Shadow (obfuscated d1.K_2): blur radius, packed colour and packed offset.
package d1

data class K_2(val a: Float, val b: Long, val c: Long)
