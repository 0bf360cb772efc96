// Stand-in for Media3's Format.Builder (named app.mediaformat.FormatBuilder).
package app.mediaformat

class FormatBuilder {
    @JvmField var height: Int = -1
    @JvmField var width: Int = -1
    @JvmField var sampleMimeType: String? = null
    @JvmField var colorInfo: ColorSpec? = null
}
