// Stand-in for CameraX's Recorder surface-request listener (named recorder.RecorderSurfaceHandler in the tree).
package recorder

class RecorderSurfaceHandler(@JvmField val recorder: VideoRecorder)
