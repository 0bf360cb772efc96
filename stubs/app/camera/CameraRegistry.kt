// Stand-in for CameraX's capture node (named app.camera.CameraRegistry in the tree): the request in progress and the sink its images go to.
package app.camera

open class CameraRegistry {
    @JvmField var currentRequest: Any? = null
    @JvmField var imageSink: ((Any?) -> Unit)? = null

    open fun processImage(image: Any?) {
        imageSink?.invoke(image)
    }
}
