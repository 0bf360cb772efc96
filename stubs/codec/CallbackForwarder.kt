// Stand-in for CameraX's EncoderImpl.MediaCodecCallback (named codec.CallbackForwarder in the tree): forwards codec events of its encoder.
package codec

class CallbackForwarder(@JvmField val encoder: EncoderImpl)
