// Stand-in for EmojiCompat's FontRequestMetadataLoader: fetches the emoji font from a font provider on its executor.
// Fetching font files needs the device's font provider, which the stand-in doesn't have: the load fails.
package fonts

import app.core2.InitializationParams
import java.util.concurrent.Executor
import startup.StartupInitializer

class FontRequestLoader(@JvmField val providerAuthority: String) : StartupInitializer {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null

    override fun startInitialization(initParams: InitializationParams) {
        val run = Runnable { initParams.onFailed(IllegalStateException("Font provider $providerAuthority returned no font")) }
        synchronized(lock) { executor }?.execute(run) ?: run.run()
    }
}
