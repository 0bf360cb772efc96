// Stand-in for CameraX's DualSurfaceProcessorNode (named surface.DualSurfaceNode in the tree): keeps the output once the downstream surfaces are ready.
package surface

open class DualSurfaceNode {
    @JvmField var output: NodeOutput? = null

    open fun onOutputReady(out: NodeOutput) {
        output = out
    }
}
