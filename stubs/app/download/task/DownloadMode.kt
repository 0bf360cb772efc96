// Stand-in for background_downloader's BaseDirectory enum (named app.download.task.DownloadMode in the tree), stored by ordinal.
package app.download.task

enum class DownloadMode { applicationDocuments, temporary, applicationSupport, applicationLibrary, root }
