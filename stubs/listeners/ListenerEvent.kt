// Stand-in for a Media3 Player.Listener event lambda (named listeners.ListenerEvent in the tree); kind 14 is onRenderedFirstFrame.
package listeners

class ListenerEvent(@JvmField val kind: Int)
