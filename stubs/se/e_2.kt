// Stand-in for a Pigeon FlutterError (obfuscated se.e_2): code and message.
package se

open class e_2(@JvmField val code: String, message: String?) : RuntimeException(message)
