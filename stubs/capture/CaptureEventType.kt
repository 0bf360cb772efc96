// Stand-in for Compose's ContentCaptureEventType (named capture.CaptureEventType in the tree).
package capture

enum class CaptureEventType { VIEW_APPEAR, VIEW_DISAPPEAR }
