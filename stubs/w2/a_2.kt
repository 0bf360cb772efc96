// Stand-in for a Flutter plugin's failure value (obfuscated w2.a_2): an exception with its message.
package w2

open class a_2(message: String?) : Exception(message)
