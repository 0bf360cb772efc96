// Stand-in for Media3's UdpDataSourceRtpDataChannel (named rtp.UdpChannel in the tree): an RTP channel over UDP, holding its RTCP partner.
package rtp

class UdpChannel : DataChannel {
    @JvmField val dataSource = UdpSource()
    @JvmField var rtcpChannel: UdpChannel? = null

    fun getLocalPort(): Int = dataSource.getLocalPort()

    override fun close() {
        dataSource.close()
        rtcpChannel?.close()
    }
}
