// Stand-in name for Media3's Format (named app.media.SizeOption in the tree): a subtype of media.SizeOption, so Java code sees it.
package app.media

class SizeOption(sampleMimeType: String?) : media.SizeOption(sampleMimeType)
