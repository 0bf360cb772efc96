// Stand-in for Coil's ImageResult (obfuscated t6.j_2): b = the request it answers.
package t6

abstract class j_2(@JvmField val b: i_2)
