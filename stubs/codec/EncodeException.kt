// Stand-in for CameraX's EncodeException (named codec.EncodeException in the tree).
package codec

class EncodeException(message: String?, cause: Throwable?) : Exception(message, cause)
