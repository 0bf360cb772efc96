// Stand-in for Media3's Format (named media.SizeOption, app.media.SizeOption and mediaformat.SizeOption in the tree): a track's MIME type.
package media

open class SizeOption(@JvmField val sampleMimeType: String?) {
    val mimeType: String? get() = sampleMimeType
}
