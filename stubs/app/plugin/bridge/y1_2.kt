// Stand-in for Firebase Analytics' measurement service (obfuscated app.plugin.bridge.y1_2): Z = the owner (its H log), f() = the worker (o0 queues a task).
package app.plugin.bridge

open class y1_2(@JvmField val Z: oa.g0_2?, private val worker: Worker) {
    fun f(): Worker = worker

    open class Worker(private val executor: java.util.concurrent.Executor) {
        fun o0(task: Runnable) {
            executor.execute(task)
        }
    }
}
