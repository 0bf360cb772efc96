// Stand-in for Media3 DASH's RangedUri (named app.manifest.RangeReference in the tree): a byte range of a reference.
package app.manifest

data class RangeReference(val reference: String?, val start: Long, val length: Long)
