// Stand-in for Media3's MediaCodecAdapter (named codec.CodecAdapter in the tree).
package codec

interface CodecAdapter
