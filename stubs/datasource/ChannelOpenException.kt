// Stand-in for the IOException Media3's RtpDataChannel.Factory throws when a channel fails to open (named datasource.ChannelOpenException in the tree).
package datasource

typealias ChannelOpenException = java.io.IOException
