/*
 * Runs submitted commands one at a time on the delegate, in submission order. Each command is
 * wrapped so that, when it returns or throws, the next queued wrapper is handed to the delegate.
 * Mode 0 takes the lock inside scheduleNext, while other modes take it around each call.
 */
package app.dispatch2

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(
    val delegate: Executor,
    val mode: Int,
) : Executor {
    val tasks = ArrayDeque<Runnable>()
    var activeTask: Runnable? = null
    val lock = Any()

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                tasks.offer(Runnable {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                })
                // The chain starts only when nothing is running; otherwise the active wrapper's
                // finally block picks up the new task.
                if (activeTask == null) {
                    scheduleNext()
                }
            }
            else -> {
                synchronized(lock) {
                    tasks.add(Runnable {
                        try {
                            command.run()
                        } finally {
                            synchronized(lock) {
                                scheduleNext()
                            }
                        }
                    })
                    if (activeTask == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }

    fun scheduleNext() {
        when (mode) {
            0 -> synchronized(lock) {
                // An empty queue makes poll return null, which clears activeTask so that the next
                // execute restarts the chain.
                activeTask = tasks.poll()
                activeTask?.let(delegate::execute)
            }
            else -> {
                // Nothing is locked here; both callers in execute and the wrapper's finally block
                // already hold the lock.
                activeTask = tasks.poll()
                activeTask?.let(delegate::execute)
            }
        }
    }
}
