// Stand-in for CameraX's TagBundle (named camera.CaptureTags in the tree): tags attached to a capture request.
package camera

class CaptureTags private constructor(@JvmField val tags: Map<String, Any?>) {
    companion object {
        @JvmField
        val EMPTY = CaptureTags(emptyMap())
    }
}
