// Stand-in for AndroidX media's pre-API-26 session implementation (obfuscated q2.f_2).
package q2

open class f_2(a: Any?) : e_2(a)
