// Stand-in for the firebase_messaging plugin's background service. Q is its background executor: g0 hands
// a message to the Dart background isolate, and here (no isolate has started) keeps it queued with its latch.
package io.flutter.plugins.firebase.messaging

import android.content.Intent
import java.util.concurrent.CountDownLatch

class FlutterFirebaseMessagingBackgroundService {
    class BackgroundExecutor {
        @JvmField val queued = ArrayList<Pair<Intent, CountDownLatch?>>()

        fun g0(intent: Intent, latch: CountDownLatch?) {
            synchronized(queued) { queued.add(intent to latch) }
        }
    }

    companion object {
        @JvmField val Q = BackgroundExecutor()
    }
}
