// Stand-in for background_downloader's Task (named tasks.TaskState in the tree); the same class as downloader.Task.
package tasks

typealias TaskState = downloader.Task
