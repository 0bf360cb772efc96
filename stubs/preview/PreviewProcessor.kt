// Stand-in for CameraX's preview surface processor: its renderer and whether it was released.
package preview

class PreviewProcessor(@JvmField val renderer: GlRenderer) {
    @JvmField var isReleased = false
}
