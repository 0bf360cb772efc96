// Stand-in for CameraX's Exif (named exif.ExifData in the tree): the EXIF tags read from an image.
package exif

import media.ExifReader

class ExifData(@JvmField val reader: ExifReader) {
    fun getAttribute(tag: String): String? = reader.exif.getAttribute(tag)
}
