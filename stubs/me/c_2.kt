// Stand-in for a Pigeon void reply (obfuscated me.c_2): a = success, b = error.
package me

fun interface c_2 {
    fun reply(result: Any?)
}
