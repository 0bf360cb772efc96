// Stand-in for the CameraX workaround interface FlashWorkaround implements (named engine.AudioEngine in the tree): whether it applies to a surface and whether it is on.
package engine

import surface.OutputSurface

interface AudioEngine {
    fun appliesTo(surface: OutputSurface): Boolean

    fun isActive(): Boolean
}
