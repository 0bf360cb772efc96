// Stand-in for CameraX's CameraDeviceSurfaceManager (named platform.SurfaceManager in the tree): each camera's supported surface combinations, by camera id.
package platform

class SurfaceManager(val combinations: Map<String, SurfaceCombinationTable>)
