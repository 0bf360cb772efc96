// Stand-in for CameraX's camera mode as a surface-combination query takes it (named app.camera.EndpointKind in the tree).
package app.camera

class EndpointKind(@JvmField val mode: Int)
