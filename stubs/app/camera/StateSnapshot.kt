// Stand-in for the state a finished CameraX future reports (named app.camera.StateSnapshot in the tree).
package app.camera

class StateSnapshot(@JvmField val state: Int) {
    override fun toString(): String = "StateSnapshot(state=$state)"
}
