// Stand-in name for CameraX's DeferrableSurface (named impl.SurfaceHandle in the tree; alias of surface.SharedSurface).
package impl

typealias SurfaceHandle = surface.SharedSurface
