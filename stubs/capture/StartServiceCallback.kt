// Stand-in for CameraX's CaptureConfig (named capture.StartServiceCallback in the tree): a request template, its surfaces and its options.
package capture

import options.Config
import surface.SharedSurface

class StartServiceCallback(@JvmField val templateType: Int, @JvmField val surfaces: List<SharedSurface>, @JvmField val options: Config)
