// Stand-in for CameraX's SurfaceProcessorNode.Out (named surface.NodeOutput in the tree): the output surfaces by config.
package surface

class NodeOutput : HashMap<Any?, Any?>()
