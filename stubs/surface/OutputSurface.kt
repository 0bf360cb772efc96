// Stand-in name for CameraX's DeferrableSurface as a workaround checks it (named surface.OutputSurface in the tree; alias of surface.SharedSurface).
package surface

typealias OutputSurface = SharedSurface
