// Stand-in for a Play services executor wrapper (named core.GuardedExecutor): runs tasks on [delegate], shut down under [lock].
package core

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class GuardedExecutor(@JvmField val delegate: ExecutorService) : Executor {
    @JvmField val lock = Any()

    override fun execute(command: Runnable) {
        delegate.execute(command)
    }
}
