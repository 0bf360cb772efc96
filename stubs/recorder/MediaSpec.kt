// Stand-in for CameraX's MediaSpec (named recorder.MediaSpec in the tree): the video part of the output spec.
package recorder

class MediaSpec(@JvmField val videoSpec: Any?, @JvmField val videoMimeType: String?)
