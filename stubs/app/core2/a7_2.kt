// Stand-in for a Pigeon reply helper (obfuscated app.core2.a7_2): b = reply success (null), a = reply the wrapped error.
package app.core2

object a7_2 {
    @JvmStatic
    fun b(reply: me.c_2) {
        reply.reply(listOf<Any?>(null))
    }

    @JvmStatic
    fun a(reply: me.c_2, error: se.e_2) {
        reply.reply(listOf(error.code, error.message, null))
    }
}
