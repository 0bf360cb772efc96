// Stand-in for Media3's SynchronousMediaCodecAdapter (named adapter.SyncCodecAdapter in the tree): wraps a started codec.
package adapter

import android.media.MediaCodec
import audio.LoudnessController
import codec.CodecAdapter

class SyncCodecAdapter(@JvmField val codec: MediaCodec, @JvmField val loudnessController: LoudnessController?) : CodecAdapter
