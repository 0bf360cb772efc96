// Stand-in for Media3's DASH/SmoothStreaming manifest (named app.manifest.StreamManifest).
package app.manifest

open class StreamManifest(@JvmField val baseUri: String)
