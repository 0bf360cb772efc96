// Stand-in for CameraX's VideoEncoderSession.VideoEncoderState (named recorder.SessionState in the tree).
package recorder

enum class SessionState { NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY, RELEASED }
