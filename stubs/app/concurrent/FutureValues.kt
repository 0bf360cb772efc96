// Stand-in for Guava's Futures.getDone (named app.concurrent.FutureValues in the tree).
package app.concurrent

import java.util.concurrent.Future

object FutureValues {
    /** Value of a finished future; a failure comes out as ExecutionException. */
    @JvmStatic
    fun <T> getDoneValue(future: Future<T>): T {
        check(future.isDone) { "Future was expected to be done: $future" }
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }
}
