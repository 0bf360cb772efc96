// Stand-in for background_downloader's SharedStorage start location enum (named app.downloader.StartLocation).
package app.downloader

@Suppress("EnumEntryName")
enum class StartLocation { root, pictures, documents, downloads, images, video, audio }
