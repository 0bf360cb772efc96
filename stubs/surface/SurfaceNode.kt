// Stand-in for CameraX's SurfaceProcessorNode (named surface.SurfaceNode in the tree): keeps the output once the downstream surfaces are ready.
package surface

open class SurfaceNode {
    @JvmField var output: NodeOutput? = null

    open fun onOutputReady(out: NodeOutput) {
        output = out
    }
}
