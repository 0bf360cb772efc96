// Stand-in for CameraX's AudioStream.AudioStreamCallback (named recorder.AudioStreamCallback in the tree).
package recorder

fun interface AudioStreamCallback {
    fun onSilenceStateChanged(silenced: Boolean)
}
