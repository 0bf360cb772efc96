// Stand-in for Media3's UdpDataSource (named rtp.UdpSource in the tree): binds a UDP socket to the data spec's host and port.
package rtp

import androidx.media3.datasource.DataSpec
import java.net.DatagramSocket
import java.net.InetSocketAddress

class UdpSource {
    private var socket: DatagramSocket? = null

    fun open(dataSpec: DataSpec): Long {
        val uri = dataSpec.a
        socket = DatagramSocket(InetSocketAddress(uri.host, uri.port))
        return -1L
    }

    fun getLocalPort(): Int = socket?.localPort ?: -1

    fun close() {
        socket?.close()
        socket = null
    }
}
