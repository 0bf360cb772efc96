// Stand-in for Compose foundation's Orientation (named app.gesture.DragAxis in the tree; the fuller name is app.gestures.Orientation).
package app.gesture

typealias DragAxis = app.gestures.Orientation
