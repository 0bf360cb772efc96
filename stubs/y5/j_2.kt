// Stand-in for a Coil image result (obfuscated y5.j_2) that listeners of r5.c_2 receive.
package y5

class j_2(@JvmField val a: Any?)
