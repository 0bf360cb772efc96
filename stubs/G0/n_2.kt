// Stand-in for Compose's text SelectionInfo (obfuscated G0.n_2): b = raw start offset, c = raw end offset.
package G0

data class n_2(@JvmField val b: Int, @JvmField val c: Int)
