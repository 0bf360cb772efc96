// Stand-in for CameraX's recording surface processor: its renderer and whether it was released.
package recording

import preview.GlRenderer

class RecordingProcessor(@JvmField val renderer: GlRenderer) {
    @JvmField var isReleased = false
}
