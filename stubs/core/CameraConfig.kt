// Stand-in for the CameraX effect renderer's input config (named core.CameraConfig in the tree): the dynamic range it renders.
package core

class CameraConfig(@JvmField val dynamicRange: Int)
