// Stand-in for the transport runtime's executor factory (named app.runtime.RootFactory in the tree): provides a background executor.
package app.runtime

import app.loading.StreamLoader
import java.util.concurrent.Executors

class RootFactory private constructor() : StreamLoader {
    override fun get(): Any? = Executors.newSingleThreadExecutor()

    companion object {
        @JvmField
        val INSTANCE = RootFactory()
    }
}
