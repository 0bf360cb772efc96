// Stand-in for Guava's direct executor (named app.concurrent.InlineExecutor in the tree).
package app.concurrent

import java.util.concurrent.Executor

enum class InlineExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
