// Stand-in name for Guava's TrustedListenableFutureTask (named camerarun.PendingTask in the tree; alias of app.core2.PendingTask).
package camerarun

typealias PendingTask = app.core2.PendingTask
