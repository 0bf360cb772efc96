// Stand-in for Media3's ColorInfo (named app.mediaformat.ColorSpec).
package app.mediaformat

class ColorSpec(@JvmField val colorSpace: Int, @JvmField val colorRange: Int, @JvmField val colorTransfer: Int) {
    companion object {
        /** sRGB BT.709, full range, sRGB transfer, as Media3 uses for images. */
        @JvmField val DEFAULT_IMAGE = ColorSpec(1, 1, 2)
    }
}
