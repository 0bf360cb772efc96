// Stand-in for Media3's MimeTypes.isImage (named media.KillSwitchSettings in the tree).
package media

object KillSwitchSettings {
    @JvmStatic
    fun isEnabled(mimeType: String?): Boolean = mimeType != null && (mimeType.startsWith("image/") || mimeType == "application/x-image-uri")
}
