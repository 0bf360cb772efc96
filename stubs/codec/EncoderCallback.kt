// Stand-in for CameraX's EncoderCallback (named codec.EncoderCallback in the tree): what an encoder reports.
package codec

interface EncoderCallback {
    fun onEncodeStop()
    fun onError(error: EncodeException)
}
