// Stand-in for the executor CameraX hands callbacks to (named executors.CallbackExecutor in the tree).
package executors

typealias CallbackExecutor = java.util.concurrent.Executor
