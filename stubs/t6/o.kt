// Stand-in for Coil's SuccessResult (obfuscated t6.o): the request and the loaded drawable.
package t6

class o(request: i_2, @JvmField val a: Any?) : j_2(request)
