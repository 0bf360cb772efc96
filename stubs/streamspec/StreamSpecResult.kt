// Stand-in for CameraX's stream spec query result (named streamspec.StreamSpecResult in the tree).
package streamspec

class StreamSpecResult(val streamSpecs: Map<Any?, Any?>, val maxFrameRate: Int)
