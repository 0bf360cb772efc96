// Stand-in name for Guava's TrustedListenableFutureTask as callers run it (named camerarun.PendingTask in the tree): the RunnableFuture
// that app.core2.PendingTask is, so either kind of task runs through it.
package camerarun

typealias PendingTask = java.util.concurrent.RunnableFuture<*>
