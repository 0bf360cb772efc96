// Stand-in for AndroidX core-telecom's CallException (named app.telecom.AuthException in the tree): a failed call operation and its code.
package app.telecom

class AuthException(val code: Int, message: String? = null) : RuntimeException(message ?: "call operation failed with code $code")
