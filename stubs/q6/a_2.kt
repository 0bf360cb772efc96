// Stand-in for Coil's mappers (obfuscated q6.a_2; kind 0 ByteArray, 1 file Uri, 2 HttpUrl, 3 resource
// int, 4 resource Uri, 5 String).
package q6

class a_2(@JvmField val a: Int)
