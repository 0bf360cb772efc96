// Stand-in for CameraX's EncoderImpl.InternalState (named codec.InternalState in the tree).
package codec

enum class InternalState { CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED }
