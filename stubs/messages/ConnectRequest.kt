// Stand-in for Media3's ObuParser.SequenceHeader (named messages.ConnectRequest in the tree): the AV1 sequence header fields a frame header parse reads.
package messages

class ConnectRequest(
    @JvmField val reducedStillPictureHeader: Boolean,
    @JvmField val decoderModelInfoPresent: Boolean,
    @JvmField val frameIdNumbersPresent: Boolean,
    @JvmField val selectScreenContentTools: Boolean,
    @JvmField val selectIntegerMv: Boolean,
    @JvmField val orderHintBits: Int,
)
