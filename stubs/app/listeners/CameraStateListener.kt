// Stand-in for a camera plugin's error listener (named app.listeners.CameraStateListener in the tree).
package app.listeners

interface CameraStateListener {
    fun onError(e: Exception)
}
