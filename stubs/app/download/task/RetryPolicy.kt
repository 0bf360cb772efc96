// Stand-in for background_downloader's Updates enum (named app.download.task.RetryPolicy in the tree), stored by ordinal.
package app.download.task

enum class RetryPolicy { none, status, progress, statusAndProgress }
