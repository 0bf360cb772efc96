// Stand-in for Media3 Transformer's ProgressHolder: the percent getProgress fills in.
package transform

class ProgressHolder(@JvmField var progress: Int, @JvmField val flags: Int)
