// Stand-in for Glide's Util (named bridge.BridgeException in the tree): its hex digit table.
package bridge

object BridgeException {
    @JvmField val chars: CharArray = "0123456789abcdef".toCharArray()
}
