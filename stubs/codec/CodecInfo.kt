// Stand-in for Media3's MediaCodecInfo (named codec.CodecInfo in the tree): the codec's name and whether it can run without a surface.
package codec

class CodecInfo(@JvmField val name: String, @JvmField val detachedSurfaceSupported: Boolean)
