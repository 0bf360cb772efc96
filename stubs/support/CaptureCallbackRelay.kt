// Stand-in for the camera2 plugin's capture-callback relay (named support.CaptureCallbackRelay in the tree): the CaptureCallback it posts to.
package support

class CaptureCallbackRelay(@JvmField val callback: Any?)
