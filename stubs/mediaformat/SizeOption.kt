// Stand-in for Media3's Format under the name mediaformat.SizeOption (alias of media.SizeOption).
package mediaformat

typealias SizeOption = media.SizeOption
