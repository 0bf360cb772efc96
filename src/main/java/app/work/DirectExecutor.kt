package app.work

import java.util.concurrent.Executor

/**
 * Simple Executor implementation that runs tasks inline (on the calling thread).
 */
internal enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }

    override fun toString(): String {
        return "DirectExecutor"
    }
}
