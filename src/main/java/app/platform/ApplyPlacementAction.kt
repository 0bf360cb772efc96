package app.platform

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The background thread the platform handler's slow lookups (signingBlockClickId) run on. */
object ApplyPlacementAction {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
