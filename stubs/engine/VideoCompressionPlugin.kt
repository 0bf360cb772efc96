// Stand-in for a library's instance built from a supplied configuration (named engine.VideoCompressionPlugin in the tree; not the app's video compression plugin).
package engine

class VideoCompressionPlugin(@JvmField val config: EngineConfigTask)
