// Stand-in for Media3's Format (named app.mediaformat.TrackFormat).
package app.mediaformat

class TrackFormat(builder: FormatBuilder) {
    @JvmField val height: Int = builder.height
    @JvmField val width: Int = builder.width
    @JvmField val sampleMimeType: String? = builder.sampleMimeType
    @JvmField val colorInfo: ColorSpec? = builder.colorInfo

    fun buildUpon(): FormatBuilder {
        val b = FormatBuilder()
        b.height = height
        b.width = width
        b.sampleMimeType = sampleMimeType
        b.colorInfo = colorInfo
        return b
    }
}
