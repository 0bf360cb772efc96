// Stand-in for CameraX's ImageReaderProxy and its listener (named app.camera.impl.* in the tree).
package app.camera.impl

interface ImageReaderProxy {
    fun acquireLatestImage(): Any?
}

interface OnImageAvailableListener {
    fun onImageAcquired(imageReader: ImageReaderProxy)
}
