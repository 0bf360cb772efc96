// Stand-in for the holder of CameraX's dual-surface node (named bridge.DualNodeRef in the tree).
package bridge

class DualNodeRef(@JvmField val node: Any?)
