// Stand-in for CameraX's ZoomControl: holds the zoom implementation.
package app.camera

class ZoomControl(@JvmField val impl: Any)
