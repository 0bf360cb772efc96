// Stand-in for CameraX's Futures helper (obfuscated app.bridge.B0_2): c = set the completer, b = fail it.
package app.bridge

object B0_2 {
    @JvmStatic
    fun c(result: H.J_2?, completer: E6.v_2) {
        completer.b(result)
    }

    @JvmStatic
    fun b(error: Throwable, completer: E6.v_2) {
        completer.d(error)
    }
}
