// Stand-in for AndroidX media's MediaSessionCompat implementation (obfuscated q2.e_2), q2.f_2 (pre-26) and q2.g_2 (API 26+) made for a callback holder.
package q2

open class e_2(@JvmField val a: Any?)
