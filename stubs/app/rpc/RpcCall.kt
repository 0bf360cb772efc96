// Stand-in name for AndroidX work's ListenableWorker (named app.rpc.RpcCall): the tree's copy is app.work.Worker2.
package app.rpc

typealias RpcCall = app.work.Worker2
