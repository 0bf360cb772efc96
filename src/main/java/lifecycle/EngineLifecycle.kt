package lifecycle

import android.app.Activity
import android.os.Looper
import app.media3.EngineHolder
import app.core3.TaggedWrapper

/** Ties an activity and its host to the process-wide [EngineHolder]; must be created on the main thread. */
class EngineLifecycle(
    val activity: Activity,
    val intentRouter: TaggedWrapper,
) {
    val engine: EngineHolder
    var restoredFromState = false

    init {
        val app = activity.application
        // Fails fast off the main thread. This also keeps the check-then-set on
        // EngineHolder.instance free of races between lifecycles.
        check(
            Looper.myLooper() == Looper.getMainLooper(),
        ) { "Standard Flutter engine lifecycle must run on the Android main thread" }
        // Reuses any existing holder, so every lifecycle shares one engine per process.
        var holder = EngineHolder.instance
        if (holder == null) {
            holder = EngineHolder(app)
            EngineHolder.instance = holder
        }
        engine = holder
    }
}
