// Stand-in for Media3's TransferRtpDataChannelFactory (named rtp.TransferChannelFactory in the tree): channels fed with packets interleaved on the RTSP connection.
package rtp

import java.util.concurrent.LinkedBlockingQueue

class TransferChannelFactory : DataChannelFactory {
    class TransferChannel : DataChannel {
        @JvmField val packets = LinkedBlockingQueue<ByteArray>()

        override fun close() {
            packets.clear()
        }
    }

    override fun createPair(trackId: Int): DataChannel = TransferChannel()

    override fun createSource(): DataChannelFactory? = null
}
