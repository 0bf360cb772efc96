package app.contact.properties

/** A contact photo: the thumbnail, the full-size bytes when asked for, and the image format. */
class Photo(val thumbnail: ByteArray? = null, val full: ByteArray? = null, val format: String? = null) {
    /** Keeps this photo's parts and takes the missing ones from [other]. */
    fun merge(other: Photo): Photo =
        Photo(thumbnail ?: other.thumbnail, full ?: other.full, format ?: other.format)

    fun toJson(): Map<String, Any?> = linkedMapOf("thumbnail" to thumbnail, "fullSize" to full, "format" to format)

    override fun equals(other: Any?): Boolean =
        other is Photo && thumbnail.contentEquals(other.thumbnail) && full.contentEquals(other.full) &&
            format == other.format

    override fun hashCode(): Int =
        (thumbnail.contentHashCode() * 31 + full.contentHashCode()) * 31 + (format?.hashCode() ?: 0)

    companion object {
        fun fromJson(json: Map<String, Any?>) =
            Photo(json["thumbnail"] as ByteArray?, json["fullSize"] as ByteArray?, json["format"] as String?)
    }
}
