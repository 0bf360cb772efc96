// Stand-in for Firebase's shared executors (named app.core2.BackgroundExecutors in the tree): a background pool for blocking work and a small lightweight pool.
package app.core2

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object BackgroundExecutors {
    private fun daemons(name: String) = ThreadFactory { task -> Thread(task, name).apply { isDaemon = true } }

    private val background: Executor = Executors.newCachedThreadPool(daemons("Firebase Background Thread"))

    private val light: Executor =
        Executors.newFixedThreadPool(maxOf(2, Runtime.getRuntime().availableProcessors()), daemons("Firebase Lite Thread"))

    @JvmStatic
    fun executor(): Executor = background

    @JvmStatic
    fun lightweight(): Executor = light
}
