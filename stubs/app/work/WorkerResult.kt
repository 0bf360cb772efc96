// Stand-in for AndroidX work's ListenableWorker.Result (named app.work.WorkerResult in the tree): the base of success, failure and retry.
package app.work

abstract class WorkerResult
