// Stand-in for CameraX's SurfaceOutput: the surface an effect draws into, by target.
package preview

import android.view.Surface

class SurfaceOutput(@JvmField val surface: Surface?, @JvmField val targets: Int)
