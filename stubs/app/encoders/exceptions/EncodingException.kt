// Stand-in for Firebase encoders' EncodingException (named app.encoders.exceptions.EncodingException in the tree).
package app.encoders.exceptions

class EncodingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
