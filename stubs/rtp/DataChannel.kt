// Stand-in for Media3's RtpDataChannel (named rtp.DataChannel in the tree): one RTP/RTCP transport channel.
package rtp

interface DataChannel : java.io.Closeable
