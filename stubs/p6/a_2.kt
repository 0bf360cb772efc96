// Stand-in for Coil's FileKeyer (obfuscated p6.a_2): whether the last-modified time joins the key.
package p6

class a_2(@JvmField val a: Boolean)
