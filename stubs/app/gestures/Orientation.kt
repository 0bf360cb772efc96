// Stand-in for Compose foundation's Orientation (named app.gestures.Orientation in the tree).
package app.gestures

enum class Orientation { Vertical, Horizontal }
