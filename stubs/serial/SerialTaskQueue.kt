// Stand-in for a library's drain-once serial queue (named serial.SerialQueue in app.dispatch3.DispatchRunnable): tasks wait in [queue] and run one at a time on [executor] while [running] is held.
package serial

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SerialTaskQueue(@JvmField val executor: Executor) {
    @JvmField val queue = ConcurrentLinkedQueue<Runnable>()
    @JvmField val running = AtomicBoolean(false)
}
