package gallery

/**
 * One gallery entry: its path together with the gallery's id and name.
 */
data class GalleryInfo(
    val path: String,
    val galleryId: String,
    val galleryName: String
)
