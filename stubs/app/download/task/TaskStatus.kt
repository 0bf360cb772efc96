// Stand-in for background_downloader's TaskStatus enum (named app.download.task.TaskStatus in the tree), stored by ordinal.
package app.download.task

enum class TaskStatus { enqueued, running, complete, notFound, failed, canceled, waitingToRetry, paused }
