// Stand-in for Media3's MediaCodecAdapter.Factory (named codec.CodecAdapterFactory in the tree).
package codec

import common.CaptureSessionGroup

interface CodecAdapterFactory {
    fun configureCodec(config: CaptureSessionGroup): CodecAdapter
}
