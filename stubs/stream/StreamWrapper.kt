// Stand-in for the stream wrapper that owns a sink holder (stream.StreamWrapper).
package stream

class StreamWrapper(@JvmField val holder: Any?)
