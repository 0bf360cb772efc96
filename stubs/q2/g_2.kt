// Stand-in for AndroidX media's API 26+ session implementation (obfuscated q2.g_2).
package q2

open class g_2(a: Any?) : f_2(a)
