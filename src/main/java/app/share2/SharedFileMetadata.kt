/*
 * Holds one shared file's path, MIME type, type string and optional original name.
 */
package app.share2

data class SharedFileMetadata(
    val path: String,
    val mimeType: String,
    val type: String,
    val originalName: String?
)
