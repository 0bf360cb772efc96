// Stand-in for CameraX's OpenGL renderer of an effect processor: keeps the config it is given.
package preview

import core.CameraConfig

class GlRenderer {
    @JvmField var config: CameraConfig? = null

    fun applyConfig(config: CameraConfig) {
        this.config = config
    }
}
