// Stand-in for CameraX's Observable.Observer (named camera.StateObserver in the tree).
package camera

fun interface StateObserver {
    fun onNewData(value: Any?)
}
