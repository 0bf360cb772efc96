// Stand-in name for Media3's Format (named app.media.SizeOption in the tree).
package app.media

typealias SizeOption = media.SizeOption
