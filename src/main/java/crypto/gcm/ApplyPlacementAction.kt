package crypto.gcm

import android.os.Handler
import android.os.Looper

/** The main-thread handler file cipher replies are posted to. */
object ApplyPlacementAction {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
