// Stand-in for Coil's ErrorResult (obfuscated t6.e_2): the request and the error.
package t6

class e_2(request: i_2, @JvmField val a: Throwable) : j_2(request)
