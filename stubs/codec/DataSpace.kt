// Stand-in for CameraX's VideoEncoderDataSpace (named codec.DataSpace in the tree): standard, transfer and range of MediaFormat.
package codec

class DataSpace(@JvmField val standard: Int, @JvmField val transfer: Int, @JvmField val range: Int) {
    companion object {
        /** Unspecified: the codec picks. */
        @JvmField val DEFAULT = DataSpace(0, 0, 0)
        /** BT.709, SDR video, limited range. */
        @JvmField val FALLBACK = DataSpace(1, 3, 2)
    }
}
