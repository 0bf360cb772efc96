// Stand-in for CameraX's OutConfig (named surface.OutputConfig in the tree): the effect targets an output serves.
package surface

class OutputConfig(@JvmField val targets: Int)
