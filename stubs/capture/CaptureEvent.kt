// Stand-in for Compose's ContentCaptureEvent (named capture.CaptureEvent in the tree).
package capture

class CaptureEvent(@JvmField val id: Int, @JvmField val timestamp: Long, @JvmField val type: CaptureEventType, @JvmField val structure: Any?)
