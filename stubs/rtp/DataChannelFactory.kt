// Stand-in for Media3's RtpDataChannel.Factory (named rtp.DataChannelFactory in the tree): opens a channel for a track, and names the fallback factory.
package rtp

interface DataChannelFactory {
    fun createPair(trackId: Int): DataChannel
    fun createSource(): DataChannelFactory?
}
